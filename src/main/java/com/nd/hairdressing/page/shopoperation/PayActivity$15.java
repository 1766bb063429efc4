/*
 * Mirrors coupon changes from PayActivityData into the activity's views. onUsingCouponsChanged
 * hands the applied coupons to couponAdapter, shows or hides their list and prints how many are
 * applied. onCanUseCouponsChanged shows or hides the coupon-picker view and prints how many usable
 * coupons have kind type 8 or 2.
 */
package com.nd.hairdressing.page.shopoperation;

import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCouponItem;

import java.util.ArrayList;
import java.util.List;

class PayActivity$15 implements PayActivityData$CouponChangedListener {
    final PayActivity activity;

    PayActivity$15(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUsingCouponsChanged(List<JsCouponItem> couponItems) { boolean hasUsingCoupon = (couponItems != null) && (couponItems.size() > 0);
        this.activity.couponAdapter.setItems(couponItems);
        // 0 and 8 are View.VISIBLE and View.GONE, so a null or empty list collapses the list view
        // without leaving space.
        this.activity.viewHolder.couponsLv.setVisibility(hasUsingCoupon ? 0 : 8);

        int count = 0;
        if (couponItems != null) {
            count = couponItems.size();
        }
        this.activity.viewHolder.usedCouponMsgTv.setText("已使用" + count + "张"); }

    @Override
    public void onCanUseCouponsChanged(List<JsCoupon> canUseCouponList) { boolean hasCanUseCoupon = (canUseCouponList != null) && (canUseCouponList.size() > 0);
        this.activity.viewHolder.setCouponsView.setVisibility(hasCanUseCoupon ? 0 : 8);

        int canUseCouponCount;
        if (canUseCouponList != null) {
            List<JsCoupon> canUseCouponList1 = new ArrayList<>();
            for (JsCoupon coupon : canUseCouponList) {

                // Only kind types 8 and 2 are counted, while the visibility above uses the
                // unfiltered size; e.g. three usable coupons that are all of type 5 show the
                // picker with the text "0张可用".
                if ((coupon.getKind().getType() != 8) && (coupon.getKind().getType() != 2)) {
                    continue;
                }
                canUseCouponList1.add(coupon);
            }

            canUseCouponCount = canUseCouponList1.size();
        }
        else { canUseCouponCount = 0; }
        this.activity.viewHolder.canUseCouponMsgTv.setText(canUseCouponCount + "张可用");
    }
}

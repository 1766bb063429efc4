/*
 * Background task for CouponJFSCActivity. runTask fetches the enabled coupon kinds and returns
 * either that list or the NdException. onResult wraps each kind in a JsCoupon with count 1, keeps
 * types 2 and 8 sorted by type in the activity's coupons list, and refreshes the adapter. A toast
 * appears when no coupon remains.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.ArrayUtils;
import com.nd.hairdressing.util.NdTask;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class GetCanUsedCoupons extends NdTask{

	final CouponJFSCActivity activity;
	public GetCanUsedCoupons(CouponJFSCActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object runTask(Object... params) {
		try {
			List<JsCouponKind> kinds = ApiManager.getInstance(context).getEnabledCouponKinds();
			return kinds;
		} catch (NdException e) {
			// The exception is returned as the result value instead of being thrown.
			return e;
		}
	}

	@Override
	protected void onResult(Object result) {
		// A null result leaves the activity's list and adapter untouched.
		if(result != null){
			List<JsCouponKind> kinds =(List<JsCouponKind>)result;
			List<JsCoupon> coupons = new ArrayList<JsCoupon>();
			for (JsCouponKind kind : kinds) {
				JsCoupon coupon = new JsCoupon();
				coupon.setKind(kind);
				coupon.setCount(1);
				coupons.add(coupon);
			}
			// The list is cleared before it is refilled so that repeated runs do not duplicate
			// entries.
			activity.coupons.clear();
			for(JsCoupon coupon:coupons){
				if(coupon.getKind().getType() == 8 || coupon.getKind().getType() == 2){
					activity.coupons.add(coupon);
				}
			}

            ArrayUtils.sort(activity.coupons, new Comparator<JsCoupon>() {
                @Override
                public int compare(JsCoupon lhs, JsCoupon rhs) {
                    return lhs.getKind().getType() - rhs.getKind().getType();
                }
            });
			activity.adapter.setCoupons(activity.coupons);
			activity.adapter.notifyDataSetChanged();
            // The toast says the current shop has no applicable coupons and asks the user to add
            // some in back-office management.
            if(activity.coupons.size() <= 0){
                Toast.makeText(context, "当前门店无适用的优惠券，请前往后台管理添加。", Toast.LENGTH_LONG).show();
            }
		}
	}
	
}

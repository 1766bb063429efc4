/*
 * Loads the coupon kinds and wraps each in a JsCoupon with count 1. It keeps only kinds of type 8
 * or 2, sorts them by kind type ascending, and gives the list to the activity's adapter. Coupons
 * selected before the activity was recreated are then reapplied to the adapter.
 */
package com.nd.hairdressing.page.shopoperation;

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

class CouponAddActivity$DoLoadTask extends NdTask {

	final com.nd.hairdressing.page.shopoperation.CouponAddActivity activity;

	public CouponAddActivity$DoLoadTask(com.nd.hairdressing.page.shopoperation.CouponAddActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object runTask(Object... params) {
		Object result = null;
		try {
			result = ApiManager.with(context)
					.getCouponKinds();
		} catch (NdException e) {
			// The exception is returned as the result rather than thrown.
			result = e;
		}
		return result;
	}

	@Override
	protected void onResult(Object result) {
		if (result != null) {
			List<JsCouponKind> couponKinds = (List<JsCouponKind>) result;
			List<JsCoupon> coupons = new ArrayList<JsCoupon>();
			for (JsCouponKind couponKind : couponKinds) {
				JsCoupon coupon = new JsCoupon();
				coupon.setKind(couponKind);
				coupon.setCount(1);
				coupons.add(coupon);
			}

			// Filtering runs before sorting, so only kinds of type 8 or 2 are sorted and shown.
			coupons = FilterCoupons(coupons);
			// 按优惠券类型排序
			ArrayUtils.sort(coupons, new Comparator() {
				public int compareByType(JsCoupon src, JsCoupon dest) {
					// Subtracting the types gives ascending order; e.g. type 2 against type 8
					// yields -6, so type 2 coupons come first.
					return src.getKind().getType() - dest.getKind().getType();
				}

				@Override
				public int compare(Object src, Object dest) {
					return compareByType((JsCoupon) src, (JsCoupon) dest);
				}
			});

			activity.adapter.setItems(coupons);
			// selectedCoupons is set only by onRestoreExtras, so on a fresh start this step is
			// skipped.
			if (activity.selectedCoupons != null && activity.selectedCoupons.size() > 0) {
				activity.adapter.setSelectedCoupons(activity.selectedCoupons);
				activity.adapter.notifyDataSetChanged();
			}
			// This checks the filtered coupons. When kinds exist but none pass the filter, the
			// list is empty and the message shows.
			if (coupons.size() <= 0) {
				Toast.makeText(context, "\u5f53\u524d\u95e8\u5e97\u65e0\u9002\u7528\u7684\u4f18\u60e0\u5238\uff0c\u8bf7\u524d\u5f80\u540e\u53f0\u7ba1\u7406\u6dfb\u52a0\u3002", Toast.LENGTH_LONG).show();
			}
		}
	}

	// 只保留类型为 8 或 2 的券
	private List<JsCoupon> FilterCoupons(List<JsCoupon> coupons) {

		// Builds a new list in input order and leaves the passed list unchanged.
		List<JsCoupon> result = new ArrayList<JsCoupon>();

		for (JsCoupon coupon : coupons) {
			if (coupon.getKind().getType() == 8 || coupon.getKind().getType() == 2)
				result.add(coupon);
		}

		return result;
	}
}

/*
 * Loads all coupon kinds through ApiManager while a loading message is shown. It then merges them
 * with GiveCouponActivity.selectedKinds into JsCoupon rows. onResult gives the adapter both the
 * rows and the ids of the kinds already chosen, then expands every group of the list.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.app.Activity;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.manager.model.JsActivityDetail;
import com.nd.hairdressing.util.NewNdTask;

import java.util.ArrayList;
import java.util.List;

class GiveCouponActivity$LoadDataTask extends NewNdTask {
	
	final GiveCouponActivity activity;

	public GiveCouponActivity$LoadDataTask(GiveCouponActivity activity, Activity context) {
		super(context, new NewNdTask.DefaultProgressShower(context, activity.getString(R.string.businesspromoting_loading)));
		this.activity = activity;
	}

	@Override
	protected Object runTask(Object... params) {
		Object result;
		try {
			List<JsCouponKind> coupons = ApiManager.getInstance().getCouponKinds();
			result = coupons;
		} catch (Exception e) {
			// A failure is returned as an NdException rather than thrown.
			result = new NdException(e);
		}
		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onResult(Object result) {
		@SuppressWarnings("unchecked") List<JsCouponKind> kinds = (List<JsCouponKind>) result;
		ArrayList<JsCoupon> coupons = new ArrayList<JsCoupon>();
		List<String> selectedIds = new ArrayList<String>();
		for (JsCouponKind k : kinds) {
			JsCoupon coupon = new JsCoupon();
			// A kind that is already chosen joins selectedIds and keeps its per-person count, cast
			// to int. Any other kind starts at 1. For example, a preselected kind with 3 per
			// person shows 3, and a new kind shows 1.
			if(activity.selectedKinds.containsKey(k.getId())) {
				selectedIds.add(k.getId());
				coupon.setCount((int) ((JsActivityDetail.JsCouponKind) activity.selectedKinds.get(k.getId())).getNumPerPerson());
			} else {
				coupon.setCount(1);
			}
			coupon.setKind(k);
			coupons.add(coupon);
		}
		activity.adapter.setSelectedIds(selectedIds);
		activity.adapter.setCoupons(coupons);
		// Expanding every group after each load keeps them open, and the group-click listener
		// stops the user from collapsing them.
		for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
			activity.viewHolder.couponsElv.expandGroup(i);
		}
	}
}

/*
 * Sends the chosen coupons for one customer, with the activity's eventId, through
 * ApiManager.sendCoupons. Then onResult records finishSendCoupons, shows a long toast, sets
 * RESULT_OK and leaves the activity. params must hold the customer id string followed by the
 * coupon list, in the order submitCoupons passes them.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

import java.util.List;

class CouponAddActivity$AddCouponTask extends NdTask {

	final com.nd.hairdressing.page.shopoperation.CouponAddActivity activity;

	public CouponAddActivity$AddCouponTask(com.nd.hairdressing.page.shopoperation.CouponAddActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object runTask(Object... params) {
		NdException exp = null;
		try {
			ApiManager.with(context).sendCoupons((String) params[0], activity.eventId, (List<JsCoupon>) params[1]);
		} catch (NdException e) {
			exp = e;
		}
		// null on success, otherwise the caught NdException.
		return exp;
	}

	@Override
	protected void onResult(Object result) {
		MobclickAgent.onEvent(activity, "finishSendCoupons");
		Toast.makeText(context, "\u6dfb\u52a0\u6210\u529f", Toast.LENGTH_LONG).show();
		activity.setResult(Activity.RESULT_OK);
		activity.onBackPressed();
	}
}

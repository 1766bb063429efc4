/*
 * Fetches one coupon kind in the background, using the String id passed to execute as params[0].
 * In onResult it replaces the activity's couponKind and calls bindData to redraw the details.
 * loadMode goes to NdTask unchanged, and CouponKindInfoActivity passes 0.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class GetCouponKindInfoTask extends NdTask {
    final CouponKindInfoActivity activity;
    public GetCouponKindInfoTask(CouponKindInfoActivity activity, Context context, int loadMode) {
        super(context, loadMode);
        this.activity=activity;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            return ApiManager.getInstance(context).getCouponKind((String) params[0]);
        } catch (NdException e) {
            return e;
        }
    }

    @Override
    protected void onResult(Object result) {
        activity.couponKind = (JsCouponKind) result;
        activity.bindData();
    }

}

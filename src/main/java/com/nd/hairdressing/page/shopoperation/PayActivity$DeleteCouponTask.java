/*
 * Removes one coupon from the payment screen's task in runTask, then fetches the task again, swaps
 * it into the shared PayActivityData, refreshes the task items and starts a reload of the coupons
 * that fit.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCouponItem;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class PayActivity$DeleteCouponTask extends NdTask
{

    @Override
    protected Object runTask(Object... params)
    {
        try
        {
            ApiManager.getInstance(context).removeCouponFromTask(data.getTask().getBasic().getId(), couponItem.getId());
            // The task is fetched again after removal so onResult can replace the copy held in
            // data.
            task = ApiManager.getInstance(context).getTask(data.getTask().getBasic().getId());
            return null;
        }
        catch (NdException e)
        {
            // Returned rather than thrown, so it becomes the task's result object.
            return e;
        }
    }

    @Override
    protected void onResult(Object resultData)
    {
        // task is still null when removal or reload failed, so the existing task is kept; the
        // refresh and coupon reload run either way.
        if (task != null)
            data.setTask(task);
        activity.refreshTaskItems(false);
        (new PayActivity.LoadFitCouponsTask(activity, context, data)).execute(new Object[0]);
    }

    private JsTask task;
    private PayActivityData data;
    private JsCouponItem couponItem;
    final PayActivity activity;

    public PayActivity$DeleteCouponTask(PayActivity activity, Context context, PayActivityData data, JsCouponItem couponItem)
    {
        super(context);
        this.activity = activity;
        this.data = data;
        this.couponItem = couponItem;
    }
}

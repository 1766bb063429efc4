package com.nd.hairdressing.page.shopoperation;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

/**
 * Adds a coupon to the current task, reloads the task, then reloads the fit coupons.
 */
class PayActivity$AddCouponToTask extends NdTask
{

    @Override
    protected Object runTask(Object... params)
    {
        try
        {
            ApiManager.getInstance(context).addCouponToTask(data.getTask().getBasic().getId(), coupon.getId());
            // The reload reads the task id from activity.modelData, not from data, so both must
            // refer to the same task.
            task = ApiManager.getInstance(context).getTask(activity.modelData.getTask().getBasic().getId());
            return null;
        }
        catch (NdException e)
        {
            return e;
        }
    }

    @Override
    protected void onResult(Object resultData)
    {
        // task stays null if either call threw, so the current task is kept; the coupon list is
        // still reloaded.
        if (task != null)
            data.setTask(task);
        PayActivity.access$3800(activity, false);
        (new PayActivity$LoadFitCouponsTask(activity, context, data)).execute(new Object[0]);
    }

    private JsTask task;
    PayActivityData data;
    private JsCoupon coupon;
    final PayActivity activity;

    public PayActivity$AddCouponToTask(PayActivity this$0, Context context, PayActivityData data, JsCoupon coupon)
    {
        super(context);
        activity = this$0;
        this.data = data;
        this.coupon = coupon;
    }
}

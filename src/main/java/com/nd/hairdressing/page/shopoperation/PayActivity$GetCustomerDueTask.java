package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the customer given as params[0] with coupons and due, then the coupons that fit the
 * current task.
 */
class PayActivity$GetCustomerDueTask extends NdTask
{

    @Override
    protected Object runTask(Object params[])
    {
        try
        {
          JsCustomer customer = ApiManager.getInstance(context).getCustomer((String)params[0], "basic,vipcard,coupons,due");
          // The customer is set during runTask, so it is replaced even if the coupon fetch then
          // fails.
          activity.modelData.setmCustomer(customer);
          // A cross-shop payment fetches no coupons; an empty list is returned so the result is
          // still a List.
          return activity.crossShop ? new ArrayList<JsCoupon>() : ApiManager.getInstance(context).getFitCoupons(activity.modelData.getmCustomer().getId(), activity.modelData.getTask().getBasic().getId());
        }
        catch (NdException e)
        {
            e.printStackTrace();
            return e;
        }
    }

    @Override
    protected void showError(NdException error)
    {
        Toast.makeText(context, error.getErrorMessage(), 1).show();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResult(Object resultData)
    {
        List<JsCoupon> coupons = (List<JsCoupon>)resultData;
        activity.modelData.setCanUseCoupons(coupons);
        PayActivity.access$3800(activity, false);
    }

    final PayActivity activity;

    public PayActivity$GetCustomerDueTask(PayActivity this$0, Context context, int dialogResId)
    {
        super(context, dialogResId);
        activity = this$0;
    }
}

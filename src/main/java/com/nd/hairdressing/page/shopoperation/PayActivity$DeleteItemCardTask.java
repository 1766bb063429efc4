/*
 * Removes a member card item from the payment screen's task, reloads both the task and the
 * customer with basic and vipcard data, then stores them in the activity's model data and
 * refreshes the task items. Errors are shown as a long toast.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.model.JsVipItem;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class PayActivity$DeleteItemCardTask extends NdTask
{

    @Override
    protected Object runTask(Object arguments[])
    {
      // Expects exactly one JsVipItem argument, passed by the caller in an Object array.
      JsVipItem vipItem = (JsVipItem)arguments[0];
        try
        {
            ApiManager.getInstance(context).removeVipItemFromTask(activity.modelData.getTask().getBasic().getId(), vipItem.getId());
            task = ApiManager.getInstance(context).getTask(activity.modelData.getTask().getBasic().getId());
            // These three calls run in order; if one throws, the fields set by later calls stay
            // null.
            customer = ApiManager.getInstance(context).getCustomer(activity.modelData.getmCustomer().getId(), "basic,vipcard");
            return vipItem;
        }
        catch (NdException error)
        {
            return error;
        }
    }

    @Override
    protected void showError(NdException error)
    {
        Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResult(Object resultData)
    {
        activity.modelData.setTask(task);
        activity.modelData.setmCustomer(customer);
        activity.refreshTaskItems(false);
    }

    private JsTask task;
    private JsCustomer customer;
    final PayActivity activity;

    public PayActivity$DeleteItemCardTask(PayActivity activity, Context context, int dialogResId)
    {
        super(context, dialogResId);
        this.activity = activity;
    }
}

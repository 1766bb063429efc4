package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

/**
 * Attaches a card (arguments[0], a JsCard) to the current task. It then refetches the task and the
 * customer's basic and vipcard data, so both reflect the change.
 */
class PayActivity$AddNumberCardTask extends NdTask
{

    @Override
    protected Object runTask(Object arguments[])
    {
      JsCard card = (JsCard)arguments[0];
        try
        {
        	Object result = ApiManager.getInstance(context).addCardToTask(activity.modelData.getTask().getBasic().getId(), card.getId());
            task = ApiManager.getInstance(context).getTask(activity.modelData.getTask().getBasic().getId());
            customer = ApiManager.getInstance(context).getCustomer(activity.modelData.getmCustomer().getId(), "basic,vipcard");
            // The add call's result is returned, not the refetched task; onResult reads the task
            // and customer fields instead.
            return result;
        }
        catch (NdException error)
        {
            return error;
        }
    }

    @Override
    protected void showError(NdException error)
    {
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, error.getErrorMessage(), 1).show();
    }

    @Override
    protected void onResult(Object resultData)
    {
        PayActivity.access$3600(activity, task, false);
        activity.modelData.setmCustomer(customer);
        PayActivity.access$3800(activity, false);
    }

    private JsTask task;
    private JsCustomer customer;
    final PayActivity activity;

    public PayActivity$AddNumberCardTask(PayActivity this$0, Context context, int dialogResId)
    {
        super(context, dialogResId);
        activity = this$0;
    }
}

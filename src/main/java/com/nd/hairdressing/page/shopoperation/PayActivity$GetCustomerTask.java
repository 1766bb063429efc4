package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.NdTask;

/**
 * Loads the customer given as arguments[0] with basic, vipcard, coupons and due data.
 */
class PayActivity$GetCustomerTask extends NdTask
{

    @Override
    protected Object runTask(Object arguments[])
    {
        try
        {
            return ApiManager.getInstance(context).getCustomer((String)arguments[0], "basic,vipcard,coupons,due");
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

    @Override
    protected void onResult(Object resultData)
    {
    	LogUtil.logDebug("customer:" + resultData);
        activity.modelData.setmCustomer((JsCustomer)resultData);
        // disCardCurrentPayCard runs only when needRefresh is set, and only after the new customer
        // is in place.
        if(activity.needRefresh){
          activity.modelData.disCardCurrentPayCard();
        }
    }

    final PayActivity activity;

    public PayActivity$GetCustomerTask(PayActivity this$0, Context context, int dialogResId)
    {
        super(context, dialogResId);
        activity = this$0;
    }
}

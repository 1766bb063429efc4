package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class PayActivity$UpdateServicecombo extends NdTask
{
    final PayActivity activity;
    
    public PayActivity$UpdateServicecombo(PayActivity activity, Context context, int dialog)
    {
        super(context, dialog);
        this.activity = activity;
    }
    
    /**
     * Unlike the product and subject updates, the update's own return is discarded. The reloaded
     * task is the result, because onResult casts it to JsTask.
     */
    @Override
    protected Object runTask(Object... params)
    {
        Object result;
        try
        {
            ApiManager.getInstance(context).updateServicecombo(activity.modelData.getTask().getBasic().getId(), (JsServicecombo)params[0]);
            result = ApiManager.getInstance(context).getTask(activity.modelData.getTask().getBasic().getId());
        }
        catch (NdException ex)
        {
            result = ex;
            ex.printStackTrace();
        }
        return result;
    }
    
    @Override
    protected void showError(NdException exception)
    {
        // Duration 1 is Toast.LENGTH_LONG; the 0 in onResult is LENGTH_SHORT.
        Toast.makeText(context, exception.getErrorMessage(), 1).show();
    }
    
    @Override
    protected void onResult(Object result)
    {
        activity.updataUI((JsTask)result, true);
        activity.setEditMode(false);
        Toast.makeText(activity, "业绩调整成功", 0).show();
    }
}

package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsServiceProduct;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class PayActivity$UpdateServiceProduct extends NdTask
{
    private JsTask task;
    final PayActivity activity;
    
    public PayActivity$UpdateServiceProduct(PayActivity activity, Context context, int dialog)
    {
        super(context, dialog);
        this.activity = activity;
    }
    
    /**
     * params[0] goes through toString(), so it only has to be non-null; params[1] must be a
     * JsServiceProduct. The update call's return becomes the result, and the reloaded task is kept
     * in the field for onResult.
     */
    @Override
    protected Object runTask(Object... params)
    {
        Object result;
        try
        {
            result = ApiManager.getInstance(context).updateServiceProduct(activity.modelData.getTask().getBasic().getId(), params[0].toString(), (JsServiceProduct)params[1]);
            this.task = ApiManager.getInstance(context).getTask(activity.modelData.getTask().getBasic().getId());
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
        Toast.makeText(context, exception.getErrorMessage(), 1).show();
    }
    
    /**
     * Uses the reloaded task field, not the result argument. Only the model and edit mode change;
     * updataUI is not called.
     */
    @Override
    protected void onResult(Object result)
    {
        activity.modelData.setTask(this.task);
        activity.setEditMode(false);
    }
}

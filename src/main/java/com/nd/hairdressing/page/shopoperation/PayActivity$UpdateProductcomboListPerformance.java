package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

/**
 * 更新产品套卡业绩
 */
class PayActivity$UpdateProductcomboListPerformance extends NdTask
{
    final PayActivity activity;
    
    public PayActivity$UpdateProductcomboListPerformance(PayActivity activity, Context context, int dialog)
    {
        super(context, dialog);
        this.activity = activity;
    }
    
    /**
     * Sends the edited product combo (params[0], must be a JsProductcombo), then reloads the whole
     * task so the screen shows the server's figures. A failure is returned as the NdException
     * rather than thrown.
     */
    @Override
    protected Object runTask(Object... params)
    {
        Object result = null;
        try
        {
            ApiManager.getInstance(context).updateProductcomboPerformance(activity.modelData.getTask().getBasic().getId(), (JsProductcombo)params[0]);
            
            JsTask jstask = ApiManager.getInstance(context).getTask(activity.modelData.getTask().getBasic().getId());
            result = jstask;
        }
        catch (NdException ex)
        {
            ex.printStackTrace();
            result = ex;
        }
        return result;
    }
    
    @Override
    protected void showError(NdException exception)
    {
        Toast.makeText(context, exception.getErrorMessage(), Toast.LENGTH_LONG).show();
    }
    
    @Override
    protected void onResult(Object obj)
    {
        // The result is always the reloaded JsTask here, so the cast holds.
        activity.updataUI((JsTask)obj, true);
        activity.setEditMode(false);
        Toast.makeText(activity, "业绩调整成功", Toast.LENGTH_SHORT).show();
    }
    
}

/*
 * Background task that changes a task's time on the server and then shows the returned task and
 * the new time on the pay screen. runTask reads two string params and keeps the second for
 * onResult. It returns either the updated task or the caught NdException. showError puts that
 * exception's message in a long toast.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class PayActivity$UpdateTimeTask extends NdTask
{
    final PayActivity activity;
    private String time;
    
    public PayActivity$UpdateTimeTask(PayActivity activity, Context context, int dialog)
    {
        super(context, dialog);
        this.activity = activity;
    }
    
    @Override
    protected Object runTask(Object... params)
    {
        Object result;
        try
        {
            // The time is stored before the call so that onResult can show it without the params.
            this.time = ((String)params[1]);
            result = ApiManager.getInstance(context).updateTaskTime((String)params[0], (String)params[1]);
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
        Toast.makeText(context, exception.getErrorMessage(), Toast.LENGTH_LONG).show();
    }
    
    @Override
    protected void onResult(Object result)
    {
        activity.applyTask((JsTask)result, true);
        activity.viewHolder.createTimeTv.setText(this.time);
    }
}

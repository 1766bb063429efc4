/*
 * Background task that sends the pay screen's task to the server as an account update. On success
 * it marks the screen's result OK, drops the task from the cached task list and closes the screen.
 * runTask returns null on success and the caught NdException on failure. showError puts that
 * exception's message in a long toast.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.parser.TaskParser.UPDATE_TYPE;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class PayActivity$updateTaskForAccount extends NdTask
{
    final PayActivity activity;
    
    public PayActivity$updateTaskForAccount(PayActivity activity, Context context, int dialog)
    {
        super(context, dialog);
        this.activity = activity;
    }
    
    @Override
    protected Object runTask(Object... params)
    {
        try
        {
            // params[0] must be the JsTask to send, and UPDATE_TYPE.ACCOUNT selects the account
            // kind of update.
            ApiManager.getInstance(context).updateTask((JsTask)params[0], UPDATE_TYPE.ACCOUNT);
            return null;
        }
        catch (NdException ex)
        {
            ex.printStackTrace();
            return ex;
        }
    }
    
    @Override
    protected void showError(NdException exception)
    {
        Toast.makeText(context, exception.getErrorMessage(), Toast.LENGTH_LONG).show();
    }
    
    @Override
    protected void onResult(Object result)
    {
        // The settled task is removed from the cached task list before
        // the screen closes.
        activity.setResult(Activity.RESULT_OK);
        ApiManager.getInstance(context).getTaskList().remove(activity.modelData.getTask());
        activity.finish();
    }
}

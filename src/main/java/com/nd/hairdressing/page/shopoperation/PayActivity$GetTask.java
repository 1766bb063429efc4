package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

/**
 * Reloads the task from params[0] by its id; params[1] is a Boolean passed on to setTask as the
 * flag.
 */
class PayActivity$GetTask extends NdTask
{

    @Override
    protected Object runTask(Object params[])
    {
        try
        {
          JsTask task = (JsTask)params[0];
          // Read before the network call, so it is set even if getTask throws. It defaults to true
          // from the constructor.
          flag = (Boolean)params[1];
          return ApiManager.getInstance(context).getTask(task.getBasic().getId());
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
    	// The cast assumes a successful JsTask result.
    	JsTask task = (JsTask)resultData;
        // keep the paper sheet number entered locally
        task.getBasic().setPaperSheet(activity.modelData.getTask().getBasic().getPaperSheet());
        activity.modelData.setTask(task, flag);
        PayActivity.access$3800(activity, false);
    }

    private boolean flag;
    final PayActivity activity;

    public PayActivity$GetTask(PayActivity this$0, Context context, int dialogResId)
    {
        super(context, dialogResId);
        activity = this$0;
        flag = true;
    }
}

package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

/**
 * Reloads the task from params[0] and takes its customer. With reloadModel the task goes to
 * access$3600 with true; otherwise it goes to setTask with the flag from params[1].
 */
class PayActivity$GetTaskAndCustomer extends NdTask
{

    @Override
    protected Object runTask(Object params[])
    {
        try
        {
          JsTask task = (JsTask)params[0];
          task = ApiManager.getInstance(context).getTask(task.getBasic().getId());
          // The customer is replaced here in runTask, before params[1] is read and before
          // onResult.
          activity.modelData.setmCustomer(task.getCustomer());
          flag = (Boolean)params[1];
          return task;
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
    	JsTask task = (JsTask)resultData;
        // Keeps the locally entered paper sheet, as GetTask does.
        task.getBasic().setPaperSheet(activity.modelData.getTask().getBasic().getPaperSheet());
        if(reloadModel){
          PayActivity.access$3600(activity, task, true);
        }
        else{
          activity.modelData.setTask(task, flag);
        }
        PayActivity.access$3800(activity, false);
    }

  private boolean flag;
  private boolean reloadModel;
  final PayActivity activity;

    public PayActivity$GetTaskAndCustomer(PayActivity this$0, Context context, int dialogResId)
    {
        // reloadModel defaults to false.
        this(this$0,context,dialogResId,false);
    }

    public PayActivity$GetTaskAndCustomer(PayActivity this$0, Context context, int dialogResId,boolean r)
    {
      super(context,dialogResId);
        activity = this$0;
        flag = true;
        reloadModel = false;
        reloadModel = r ;
    }
}

package com.nd.hairdressing.page.shopoperation;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

/**
 * Loads the full task for params[0] and caches it. Unless keepModel is set, it builds a new
 * PayActivityData and binds the coupon listener again.
 */
class PayActivity$InitTask extends NdTask
{

  @Override
  protected Object runTask(Object[] params)
  {
    try
    {
      JsTask task = null;
      task = (JsTask)params[0];
      task = ApiManager.getInstance(context).getTask(task.getBasic().getId());
      return task;
    }
    catch (NdException e)
    {
      e.printStackTrace();
      return e;
    }
  }

  @Override
  protected void onResult(Object resultData)
  {
    JsTask task = (JsTask)resultData;
    ApiManager.getDefault().setTask(task);
    if(!keepModel){
      activity.modelData = new PayActivityData(task, activity);
      // Runs only when a new model was just created.
      activity.bindCouponListener();
    }
    // initTask runs on both paths, with the activity's restored flag.
    activity.modelData.initTask(task, activity.restored);
    PayActivity.access$3800(activity, false);
  }

  private boolean keepModel;
  final PayActivity activity;

  public PayActivity$InitTask(PayActivity this$0, Context context)
  {
    this(this$0, context, false);
  }

  public PayActivity$InitTask(PayActivity this$0, Context context, boolean keep)
  {
    super(context, 0);
    keepModel = false;
    this.keepModel = keep;
    activity = this$0;
  }
}

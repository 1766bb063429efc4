/*
 * Background task that deletes a service item by id. runTask returns any NdException as the result
 * instead of throwing it; onResult logs an analytics event, shows a toast and finishes the
 * activity with no result data.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;
import com.umeng.analytics.MobclickAgent;

class ServiceSubjectEditActivity$DeleteServiceTask extends NdTask
{
  final ServiceSubjectEditActivity activity;

  public ServiceSubjectEditActivity$DeleteServiceTask(ServiceSubjectEditActivity activity, Context context)
  {
    super(context, 2131296439);
    this.activity = activity;
  }

  @Override
  protected Object runTask(Object[] params)
  {
    NdException error = null;
    try
    {
      // params[0] is the item id passed by deleteService, which needs a non-null service.
      ApiManager.getInstance().deleteService((String)params[0]);
    }
    catch (NdException e)
    {
      error = e;
    }
    return error;
  }

  @Override
  protected void onResult(Object result)
  {
    MobclickAgent.onEvent(this.activity, "finishDeleteService");
    Toast.makeText(this.context, "删除成功", Toast.LENGTH_LONG).show();
    this.activity.finishWithService(null);
  }
}

/*
 * Background task that saves changes to an existing item. A caught NdException is returned as the
 * result, and null means the call completed. onResult logs an analytics event, shows a toast and
 * finishes the activity, passing the edited item so its id goes back as result data.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class ServiceSubjectEditActivity$UpdateServiceTask extends NdTask
{
  final ServiceSubjectEditActivity activity;

  public ServiceSubjectEditActivity$UpdateServiceTask(ServiceSubjectEditActivity activity, Context context)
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
      // These indexes must match the execute call in saveService: id, name, price as Double, kind
      // id, price items, and valid as Integer.
      ApiManager.from(this.context).updateService((String)params[0], (String)params[1], ((Double)params[2]).doubleValue(), (String)params[3], (List)params[4], ((Integer)params[5]).intValue());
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
    MobclickAgent.onEvent(this.activity, "finishModifyService");
    Toast.makeText(this.context, "修改成功", Toast.LENGTH_LONG).show();
    this.activity.finishWithService(this.activity.service);
  }
}

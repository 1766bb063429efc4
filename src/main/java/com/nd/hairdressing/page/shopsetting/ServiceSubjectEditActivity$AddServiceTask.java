/*
 * Background task that creates a service item and then closes the activity. runTask catches
 * NdException and returns it as the result, or null when the call completes. onResult shows a
 * toast and finishes with no result data; in guide mode it also posts the event that ends the add
 * step.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.noviceguide.NoviceEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

class ServiceSubjectEditActivity$AddServiceTask extends NdTask
{
  final ServiceSubjectEditActivity activity;

  public ServiceSubjectEditActivity$AddServiceTask(ServiceSubjectEditActivity activity, Context context)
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
      // These indexes must match the execute call in saveService: name, price as a boxed Double,
      // kind id, price items, and valid as a boxed Integer.
      ApiManager.from(this.context).addService((String)params[0], ((Double)params[1]).doubleValue(), (String)params[2], (List)params[3], ((Integer)params[4]).intValue());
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
    Toast.makeText(this.context, "添加成功", Toast.LENGTH_LONG).show();
    this.activity.finishWithService(null);
    if (this.activity.isNoviceGuide)
      EventBus.getDefault().post(new NoviceEvent.AddProjectOver());
  }
}

/*
 * Background task that sends one entry id, taken from its first parameter, to the shop manager for
 * verification, and returns a caught NdException as its result. The result step shows a toast and
 * posts OnVerifyDailyExpense on the default EventBus. It then closes the adapter's detail dialog
 * if it is still showing, because the task may have been started from that dialog's verify button.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NdTask;

import de.greenrobot.event.EventBus;

class DailyExpensesAdapter$VerifyDailyTask
  extends NdTask
{
  final DailyExpensesAdapter adapter;
  
  public DailyExpensesAdapter$VerifyDailyTask(DailyExpensesAdapter adapter, Context context)
  {
    super(context);
    this.adapter = adapter;
  }
  
  @Override
  protected Object runTask(Object... params)
  {
    try
    {
      ManagerFactory.getShopManager().verifyDailyExpense((String)params[0]);
      return null;
    }
    catch (NdException e)
    {
      return e;
    }
  }
  
  @Override
  protected void onResult(Object result) {
    Toast.makeText(this.context, "已审核", Toast.LENGTH_SHORT).show();
    EventBus.getDefault().post(new EventType.OnVerifyDailyExpense());
    if ((this.adapter.detailDialog != null) && (this.adapter.detailDialog.isShowing())) {
      this.adapter.detailDialog.dismiss();
    }
  }
}

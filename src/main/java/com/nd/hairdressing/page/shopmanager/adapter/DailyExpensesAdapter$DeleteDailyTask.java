/*
 * Background task that deletes one daily expense entry through the shop manager. runTask reads the
 * entry id from its first parameter and returns a caught NdException as its result instead of
 * rethrowing it. The result step shows a toast and posts OnDeleteDailyExpense on the default
 * EventBus so that subscribers can reload the list.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NdTask;

import de.greenrobot.event.EventBus;

class DailyExpensesAdapter$DeleteDailyTask
  extends NdTask
{
  final DailyExpensesAdapter adapter;
  
  public DailyExpensesAdapter$DeleteDailyTask(DailyExpensesAdapter adapter, Context context)
  {
    super(context);
    this.adapter = adapter;
  }
  
  @Override
  protected Object runTask(Object... params)
  {
    try
    {
      ManagerFactory.getShopManager().deleteDailyExpense((String)params[0]);
      return null;
    }
    catch (NdException e)
    {
      return e;
    }
  }
  
  @Override
  protected void onResult(Object result) {
    Toast.makeText(this.context, "\u5df2\u5220\u9664", Toast.LENGTH_SHORT).show();
    EventBus.getDefault().post(new EventType.OnDeleteDailyExpense());
  }
}

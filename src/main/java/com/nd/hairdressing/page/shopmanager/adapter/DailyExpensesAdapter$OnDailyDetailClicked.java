/*
 * Click listener bound to one entry's income or expense column; a tap opens the adapter's detail
 * dialog for the entry captured when getView created the listener.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.view.View;

import com.nd.hairdressing.dao.net.model.JSDailyExpenses;

class DailyExpensesAdapter$OnDailyDetailClicked
  implements View.OnClickListener
{
  final DailyExpensesAdapter adapter;
  private JSDailyExpenses expense;
  
  public DailyExpensesAdapter$OnDailyDetailClicked(DailyExpensesAdapter adapter, JSDailyExpenses expense)
  {
    this.adapter = adapter;
    this.expense = expense;
  }
  
  @Override
  public void onClick(View view)
  {
    this.adapter.showDetailDialog(this.expense);
  }
}

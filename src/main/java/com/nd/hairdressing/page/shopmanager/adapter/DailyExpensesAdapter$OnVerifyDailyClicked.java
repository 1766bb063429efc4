/*
 * Click listener used on both the row's verify button and the detail dialog's verify button. It
 * records a statistics event, then checks authority 50027 before it checks the entry's status.
 * Only status 1 starts a VerifyDailyTask with the entry id; any other status, or a missing
 * authority, ends with a toast and sends no request.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.view.View;
import android.widget.Toast;

import com.nd.hairdressing.dao.net.model.JSDailyExpenses;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.statistics.CountStatistics;

class DailyExpensesAdapter$OnVerifyDailyClicked
  implements View.OnClickListener
{
  final DailyExpensesAdapter adapter;
  private JSDailyExpenses expense;
  
  public DailyExpensesAdapter$OnVerifyDailyClicked(DailyExpensesAdapter adapter, JSDailyExpenses expense)
  {
    this.adapter = adapter;
    this.expense = expense;
  }
  
  @Override
  public void onClick(View view)
  {
    CountStatistics.getInstance(this.adapter.context).recordEvent(this.adapter.context, "dwgl_rcsz_bj", "dwgl_rcsz_bj_yes", "0", null, true);
    if (ApiManager.getInstance().hasAuthority(50027))
    {
      if (this.expense.getStatus() == 1)
      {
        new DailyExpensesAdapter$VerifyDailyTask(this.adapter, this.adapter.context).startTask(new Object[] { this.expense.getId() });
        return;
      }
      Toast.makeText(this.adapter.context, "已被审核", Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(this.adapter.context, "您无该权限", Toast.LENGTH_SHORT).show();
  }
}

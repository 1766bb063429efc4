/*
 * Click listener for a row's delete button. It records a statistics event, then starts a
 * DeleteDailyTask with the captured entry id only if the user holds the authority that matches the
 * entry's status. The status is copied in getView when the listener is built, so it reflects the
 * data as last bound.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.view.View;
import android.widget.Toast;

import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.statistics.CountStatistics;

class DailyExpensesAdapter$OnDeleteDailyClicked
  implements View.OnClickListener
{
  final DailyExpensesAdapter adapter;
  private String expenseId;
  private int status;
  
  public DailyExpensesAdapter$OnDeleteDailyClicked(DailyExpensesAdapter adapter, String expenseId, int status)
  {
    this.adapter = adapter;
    this.expenseId = expenseId;
    this.status = status;
  }
  
  @Override
  public void onClick(View view)
  {
    CountStatistics.getInstance(this.adapter.context).recordEvent(this.adapter.context, "dwgl_rcsz_bj", "dwgl_rcsz_bj_no", "0", null, true);
    // unaudited and audited entries need different authorities to be deleted
    if ((this.status == 1) && (ApiManager.getInstance().hasAuthority(50026)))
    {
      new DailyExpensesAdapter$DeleteDailyTask(this.adapter, this.adapter.context).startTask(new Object[] { this.expenseId });
      return;
    }
    if ((this.status == 2) && (ApiManager.getInstance().hasAuthority(50028)))
    {
      new DailyExpensesAdapter$DeleteDailyTask(this.adapter, this.adapter.context).startTask(new Object[] { this.expenseId });
      return;
    }
    // Reached for any status other than 1 or 2, or when the matching authority is missing; in that
    // case nothing is deleted.
    Toast.makeText(this.adapter.context, "您无该权限", Toast.LENGTH_SHORT).show();
  }
}

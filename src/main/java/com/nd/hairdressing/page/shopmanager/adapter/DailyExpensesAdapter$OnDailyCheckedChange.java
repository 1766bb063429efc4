/*
 * Checkbox listener that switches a list row between its action state and its display state,
 * recording a statistics event on every change. Checking shows the delete and verify rows and
 * hides both money columns. Unchecking hides the actions and restores the same column layout that
 * getView uses, picking income or expense by the entry's type branch.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.nd.hairdressing.dao.net.model.JSDailyExpenses;
import com.nd.hairdressing.util.statistics.CountStatistics;

class DailyExpensesAdapter$OnDailyCheckedChange
  implements CompoundButton.OnCheckedChangeListener
{
  final DailyExpensesAdapter adapter;
  private JSDailyExpenses expense;
  private DailyExpensesAdapter$ViewHolder viewHolder;
  
  public DailyExpensesAdapter$OnDailyCheckedChange(DailyExpensesAdapter adapter, DailyExpensesAdapter$ViewHolder viewHolder, JSDailyExpenses expense)
  {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
    this.expense = expense;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    CountStatistics.getInstance(this.adapter.context).recordEvent(this.adapter.context, "dwgl_rcsz", "dwgl_rcsz_bj", "0", null, false);
    if (isChecked)
    {
      this.viewHolder.deleteLl.setVisibility(View.VISIBLE);
      this.viewHolder.verifyLl.setVisibility(View.VISIBLE);
      this.viewHolder.incomeLl.setVisibility(View.GONE);
      this.viewHolder.expenseLl.setVisibility(View.GONE);
      return;
    }
    this.viewHolder.deleteLl.setVisibility(View.GONE);
    this.viewHolder.verifyLl.setVisibility(View.GONE);
    // Branch 2 matches getView: income is visible and expense is INVISIBLE rather than GONE, so
    // the hidden column still takes its space.
    if (this.expense.getType().getBranch() == 2)
    {
      this.viewHolder.incomeLl.setVisibility(View.VISIBLE);
      this.viewHolder.expenseLl.setVisibility(View.INVISIBLE);
      return;
    }
    this.viewHolder.incomeLl.setVisibility(View.INVISIBLE);
    this.viewHolder.expenseLl.setVisibility(View.VISIBLE);
  }
}

/*
 * Holds the views of one row in the daily expenses list, with the view id for each field given in
 * its ViewComponent annotation. getView creates one holder per newly inflated row, passes it with
 * the row to ViewInject.inject and stores it as the row's tag, so recycled rows reuse it. A row
 * has two alternating columns, income and expense, a checkbox that toggles the delete and verify
 * actions, and two kinds of separator, one plain and one with a date.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class DailyExpensesAdapter$ViewHolder
  implements UnMixable
{
  @ViewComponent(id=2131166132)
  LinearLayout breakLl;
  @ViewComponent(id=2131166133)
  LinearLayout breakWithDateLl;
  @ViewComponent(id=2131165424)
  TextView datetv;
  @ViewComponent(id=2131165320)
  ImageView deleteIv;
  @ViewComponent(id=2131166134)
  LinearLayout deleteLl;
  @ViewComponent(id=2131166140)
  LinearLayout expenseLl;
  @ViewComponent(id=2131166142)
  TextView expenseMoneyTv;
  @ViewComponent(id=2131166143)
  TextView expenseRemarkTv;
  @ViewComponent(id=2131166141)
  TextView expenseTitletv;
  @ViewComponent(id=2131166139)
  CheckBox iconCb;
  @ViewComponent(id=2131166135)
  LinearLayout incomeLl;
  @ViewComponent(id=2131166136)
  TextView incomeMoneyTv;
  @ViewComponent(id=2131166138)
  TextView incomeRemarkTv;
  @ViewComponent(id=2131166137)
  TextView incomeTitleTv;
  @ViewComponent(id=2131166144)
  ImageView verifyIv;
  @ViewComponent(id=2131166128)
  LinearLayout verifyLl;
  
  DailyExpensesAdapter$ViewHolder(DailyExpensesAdapter adapter) {}
}

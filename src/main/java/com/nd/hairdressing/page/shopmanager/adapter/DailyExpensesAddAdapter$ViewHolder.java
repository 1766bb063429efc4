/*
 * Holds one worker row's radio button, which getView fills through ViewInject.inject and keeps as
 * the row's tag.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.widget.RadioButton;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class DailyExpensesAddAdapter$ViewHolder
  implements UnMixable
{
  @ViewComponent(id=2131166145)
  RadioButton nameRb;
  
  DailyExpensesAddAdapter$ViewHolder(DailyExpensesAddAdapter adapter) {}
}

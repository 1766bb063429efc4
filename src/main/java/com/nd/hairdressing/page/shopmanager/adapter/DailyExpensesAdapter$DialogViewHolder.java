/*
 * Holds the views of the expense detail dialog, with the view id for each field given in its
 * ViewComponent annotation. showDetailDialog passes a new holder and the inflated dialog view to
 * ViewInject.inject, then reads and fills these fields. The constructor takes the adapter but
 * stores nothing.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class DailyExpensesAdapter$DialogViewHolder
  implements UnMixable
{
  @ViewComponent(id=2131165312)
  ImageView backIv;
  @ViewComponent(id=2131166125)
  TextView chosenTimeTv;
  @ViewComponent(id=2131165316)
  TextView moneyTv;
  @ViewComponent(id=2131165311)
  TextView principalTv;
  @ViewComponent(id=2131166126)
  View remarkBreakV;
  @ViewComponent(id=2131165308)
  TextView remarkTv;
  @ViewComponent(id=2131166127)
  TextView submitTv;
  @ViewComponent(id=2131166124)
  ImageView typeIv;
  @ViewComponent(id=2131165712)
  Button verifyBtn;
  @ViewComponent(id=2131166129)
  TextView verifyTv;
  
  DailyExpensesAdapter$DialogViewHolder(DailyExpensesAdapter adapter) {}
}

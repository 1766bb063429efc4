/*
 * Click listener on one worker's radio button in the principal picker. A tap posts an
 * OnPrincipalSelected event on the default EventBus, carrying the worker captured at bind time.
 * The adapter's stored selection is left unchanged, and subscribers act on the choice.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.view.View;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.dao.net.model.JsWorker;

import de.greenrobot.event.EventBus;

class DailyExpensesAddAdapter$OnNameClickListener
  implements View.OnClickListener
{
  final DailyExpensesAddAdapter adapter;
  private JsWorker worker;
  
  public DailyExpensesAddAdapter$OnNameClickListener(DailyExpensesAddAdapter adapter, JsWorker worker)
  {
    this.adapter = adapter;
    this.worker = worker;
  }
  
  @Override
  public void onClick(View view)
  {
    EventType.OnPrincipalSelected principalSelected = new EventType.OnPrincipalSelected();
    principalSelected.worker = this.worker;
    EventBus.getDefault().post(principalSelected);
  }
}

/*
 * Focus listener for the price field, set only when editing an existing item; gaining focus opens
 * the price-change warning dialog.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;

class ServiceSubjectEditActivity$1
  implements View.OnFocusChangeListener
{
  final ServiceSubjectEditActivity activity;

  ServiceSubjectEditActivity$1(ServiceSubjectEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
      this.activity.showPriceChangeWarning();
  }
}

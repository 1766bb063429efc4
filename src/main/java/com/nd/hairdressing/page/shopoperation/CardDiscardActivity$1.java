/*
 * Passes every change of the transfer/upgrade radio choice to the activity, which then shows or
 * hides the matching form sections.
 */
package com.nd.hairdressing.page.shopoperation;

import android.widget.RadioGroup;

class CardDiscardActivity$1 implements RadioGroup.OnCheckedChangeListener {
  final CardDiscardActivity activity;

  CardDiscardActivity$1(CardDiscardActivity ca) {
    activity = ca;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    activity.updateOperationVisibility();
  }
}

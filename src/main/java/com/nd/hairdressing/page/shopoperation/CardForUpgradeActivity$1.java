/*
 * Back button of the type picker: sets result 0, which CardDiscardActivity treats as not OK, then
 * closes.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;

class CardForUpgradeActivity$1 implements android.view.View.OnClickListener {
  final CardForUpgradeActivity activity;

  CardForUpgradeActivity$1(CardForUpgradeActivity ca) {
    activity = ca;
  }

  @Override
  public void onClick(View view) {
    activity.setResult(0);
    activity.finish();
  }
}

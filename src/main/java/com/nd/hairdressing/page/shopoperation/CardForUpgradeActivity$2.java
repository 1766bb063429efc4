/*
 * Returns the tapped card type to the caller, the whole object under "CARD" and its id under "ID",
 * with RESULT_OK, then closes the picker. setResult runs first, so the result is delivered on
 * close.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.dao.net.model.JsCardType;

class CardForUpgradeActivity$2 implements AdapterView.OnItemClickListener {
  final CardForUpgradeActivity activity;

  CardForUpgradeActivity$2(CardForUpgradeActivity ca) {
    activity = ca;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
    Intent intent = new Intent();
    JsCardType jscardtype = (JsCardType) adapterview.getItemAtPosition(i);
    intent.putExtra("ID", jscardtype.getId());
    intent.putExtra("CARD", jscardtype);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.onBackPressed();
  }
}

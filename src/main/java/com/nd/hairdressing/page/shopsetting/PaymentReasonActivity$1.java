/*
 * Item-click listener that PaymentReasonActivity attaches to its reason list in onContentChanged;
 * its click handler has an empty body, so tapping a row changes nothing, and editing goes through
 * the long-press context menu.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;
import android.widget.AdapterView;

class PaymentReasonActivity$1 implements AdapterView.OnItemClickListener {
  final PaymentReasonActivity activity;

  PaymentReasonActivity$1(PaymentReasonActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
  }
}

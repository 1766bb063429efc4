/*
 * Confirm-button handler for the "delete" mode. It removes the reason at the captured list
 * position, reloads the adapter and marks the list as changed.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.DialogInterface;

class PaymentReasonActivity$4 implements DialogInterface.OnClickListener {
  final PaymentReasonActivity activity;
  final int index;

  PaymentReasonActivity$4(PaymentReasonActivity activity,
      int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // This is remove(int), so it removes by position; index is the value computed by indexOf in
    // showReasonDialog.
    this.activity.reasons.getData().remove(this.index);
    this.activity.adapter.setItems(this.activity.reasons.getData());
    this.activity.dataChanged = true;
    dialog.dismiss();
  }
}

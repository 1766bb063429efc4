/*
 * Cancel-button handler that every mode of showReasonDialog shares; it only dismisses the dialog,
 * so the reasons list and dataChanged are left as they were.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.DialogInterface;

class PaymentReasonActivity$5 implements DialogInterface.OnClickListener {
  final PaymentReasonActivity activity;

  PaymentReasonActivity$5(PaymentReasonActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

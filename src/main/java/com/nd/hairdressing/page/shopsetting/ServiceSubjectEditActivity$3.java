/*
 * Confirm button of the price-change warning: it asks for focus on the price field in touch mode
 * so the field stays ready for a new price, then closes the dialog.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.DialogInterface;

class ServiceSubjectEditActivity$3
  implements DialogInterface.OnClickListener
{
  final ServiceSubjectEditActivity activity;

  ServiceSubjectEditActivity$3(ServiceSubjectEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.holder.priceTv.requestFocusFromTouch();
    dialog.dismiss();
  }
}

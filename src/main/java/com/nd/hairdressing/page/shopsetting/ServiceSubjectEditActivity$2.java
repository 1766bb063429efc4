/*
 * Cancel button of the price-change warning: it drops focus from the price field and closes the
 * dialog, and losing focus does not reopen it because the listener only acts on gaining focus.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.DialogInterface;

class ServiceSubjectEditActivity$2
  implements DialogInterface.OnClickListener
{
  final ServiceSubjectEditActivity activity;

  ServiceSubjectEditActivity$2(ServiceSubjectEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.holder.priceTv.clearFocus();
    dialog.dismiss();
  }
}

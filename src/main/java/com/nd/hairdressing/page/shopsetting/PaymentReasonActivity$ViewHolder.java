/*
 * View holder for PaymentReasonActivity. ViewInject.inject fills it in onContentChanged, binding
 * lst to the list view with id lst_payment_reason through its ViewComponent annotation.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class PaymentReasonActivity$ViewHolder implements UnMixable {
  @ViewComponent(id = R.id.lst_payment_reason)
  ListView lst;
  final PaymentReasonActivity activity;

  PaymentReasonActivity$ViewHolder(PaymentReasonActivity activity)
  {
    this.activity = activity;
  }
}

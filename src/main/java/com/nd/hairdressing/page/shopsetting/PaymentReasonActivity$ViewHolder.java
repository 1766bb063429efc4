package com.nd.hairdressing.page.shopsetting;

import android.widget.ListView;

import com.nd.hairdressing.common.base.UnMixable;

/**
 * Holds the reason list view, filled by ViewInject.inject in onContentChanged.
 */
class PaymentReasonActivity$ViewHolder implements UnMixable {
  ListView lst;
  final PaymentReasonActivity activity;

  PaymentReasonActivity$ViewHolder(PaymentReasonActivity activity)
  {
    this.activity = activity;
  }
}

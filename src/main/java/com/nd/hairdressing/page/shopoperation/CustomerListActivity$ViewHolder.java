package com.nd.hairdressing.page.shopoperation;

import android.widget.ListView;

import com.nd.hairdressing.common.base.UnMixable;

/**
 * View target returned by getViewInjectTarget. staffList shows the customer rows.
 */
class CustomerListActivity$ViewHolder
  implements UnMixable
{
  ListView staffList;
  final CustomerListActivity activity;
  
  CustomerListActivity$ViewHolder(CustomerListActivity activity)
  {
    this.activity = activity;
  }
}

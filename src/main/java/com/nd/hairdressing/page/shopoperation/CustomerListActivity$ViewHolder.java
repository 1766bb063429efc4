/*
 * Holds the list view of the customer screen and is returned by getViewInjectTarget as the object
 * whose annotated fields get injected.
 */
package com.nd.hairdressing.page.shopoperation;

import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CustomerListActivity$ViewHolder
  implements UnMixable
{
  @ViewComponent(id = R.id.list_lv)
  ListView staffList;
  final CustomerListActivity activity;
  
  CustomerListActivity$ViewHolder(CustomerListActivity activity)
  {
    this.activity = activity;
  }
}

/*
 * Holder whose ViewComponent fields are filled by ViewInject.inject during the activity's
 * onContentChanged. It stays empty until then, so code that uses brandLv or noneTv must run after
 * injection.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class InvoicingGoodsBrandSelectActivity$ViewHolder
  implements UnMixable
{

  @ViewComponent(id=2131165299)
  ListView brandLv;

  @ViewComponent(id=2131165396)
  TextView noneTv;
  final InvoicingGoodsBrandSelectActivity activity;

  InvoicingGoodsBrandSelectActivity$ViewHolder(InvoicingGoodsBrandSelectActivity activity)
  {
    this.activity = activity;
  }
}

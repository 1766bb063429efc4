/*
 * View holder for a storage search row. The adapter inflates a row, lets ViewInject fill the five
 * TextViews from their @ViewComponent ids, then keeps the holder as the row's tag so it can be
 * reused.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class InvoicingStorageSearchAdapter$ViewHolder implements UnMixable {

    final InvoicingStorageSearchAdapter adapter;
    @ViewComponent(id = 2131165379)
    TextView statusTv;
    @ViewComponent(id = 2131165378)
    TextView wayTv;
    @ViewComponent(id = 2131165412)
    TextView sumTv;
    @ViewComponent(id = 2131166026)
    TextView noTv;
    @ViewComponent(id = 2131165424)
    TextView dateTv;

    InvoicingStorageSearchAdapter$ViewHolder(InvoicingStorageSearchAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}

/*
 * Holds the views of one stock row. ViewInject.inject fills each field from the view with the
 * matching id, and InvoicingStockAdapter reuses it through the row's tag.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class StockViewHolder implements UnMixable {
    @ViewComponent(id = R.id.name_tv)
    TextView nameTv;
    @ViewComponent(id = R.id.num_tv)
    TextView numTv;
    @ViewComponent(id = R.id.statusTv)
    TextView statusTv;
    @ViewComponent(id = R.id.sum_tv)
    TextView sumTv;

    final InvoicingStockAdapter adapter;

    StockViewHolder(InvoicingStockAdapter adapter) {
        this.adapter = adapter;
    }
}

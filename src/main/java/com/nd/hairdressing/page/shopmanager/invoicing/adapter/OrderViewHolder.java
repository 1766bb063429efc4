/*
 * Holds the views of one order row. ViewInject.inject fills each field from the view with the
 * matching id, and InvoicingOrderListAdapter keeps the holder in the row's tag.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class OrderViewHolder implements UnMixable {
    @ViewComponent(id = R.id.no_tv)
    TextView noTv;
    @ViewComponent(id = R.id.wayTv)
    TextView wayTv;
    @ViewComponent(id = R.id.statusTv)
    TextView statusTv;
    @ViewComponent(id = R.id.date_tv)
    TextView dateTv;
    @ViewComponent(id = R.id.sum_tv)
    TextView sumTv;

    final InvoicingOrderListAdapter adapter;

    OrderViewHolder(InvoicingOrderListAdapter adapter) {
        this.adapter = adapter;
    }
}

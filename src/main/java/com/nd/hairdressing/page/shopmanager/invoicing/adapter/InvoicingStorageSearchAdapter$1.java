/*
 * Click handler for one search-result row; on click it opens the order detail screen for the row's
 * order, using the adapter's context.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.view.View;

import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.page.shopmanager.invoicing.InvoicingOrderDetailActivity;

class InvoicingStorageSearchAdapter$1 implements View.OnClickListener {

    final InvoicingStorageSearchAdapter adapter;
    /**
     * Set when the row is bound, so each row's listener opens its own order even after the row
     * view is recycled.
     */
    final JSInvoicingOrder order;

    InvoicingStorageSearchAdapter$1(InvoicingStorageSearchAdapter adapter, JSInvoicingOrder order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        InvoicingOrderDetailActivity.start(adapter.context, order.getId());
    }
}

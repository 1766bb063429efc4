/*
 * Opens the order detail screen when an order row is tapped. It passes the list adapter's context
 * and the id of the order the row was bound to.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.view.View;

import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.page.shopmanager.invoicing.InvoicingOrderDetailActivity;

class OrderClickListener implements View.OnClickListener {
    final InvoicingOrderListAdapter adapter;
    final JSInvoicingOrder order;

    OrderClickListener(InvoicingOrderListAdapter adapter, JSInvoicingOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        InvoicingOrderDetailActivity.start(adapter.context, order.getId());
    }
}

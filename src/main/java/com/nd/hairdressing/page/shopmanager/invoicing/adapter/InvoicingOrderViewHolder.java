/*
 * Holder for one invoicing order row, with two groups of views in the same layout. The order
 * fields under mainView and the month label under groupView are filled and shown separately.
 * InvoicingOrderAdapter shows one group and hides the other depending on whether the row is a
 * month header. It also keeps the adapter that created it.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class InvoicingOrderViewHolder implements UnMixable {
    final InvoicingOrderAdapter adapter;

    InvoicingOrderViewHolder(InvoicingOrderAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Container for the order fields, shown only on order rows.
     */
    @ViewComponent(id = R.id.item_invoicing_order_main)
    View mainView;
    @ViewComponent(id = R.id.item_invoicing_order_no)
    TextView noTv;
    @ViewComponent(id = R.id.item_invoicing_order_sum)
    TextView sumTv;
    @ViewComponent(id = R.id.item_invoicing_order_date)
    TextView dateTv;
    @ViewComponent(id = R.id.item_invoicing_order_way)
    TextView wayTv;
    @ViewComponent(id = R.id.item_invoicing_order_count)
    TextView countTv;
    @ViewComponent(id = R.id.item_invoicing_order_status)
    TextView statusTv;

    /**
     * Container for the month label, shown only on header rows.
     */
    @ViewComponent(id = R.id.item_invoicing_order_group)
    View groupView;
    @ViewComponent(id = R.id.item_invoicing_order_group_tv)
    TextView groupTv;
    
}

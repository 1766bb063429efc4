/*
 * Row holder for an invoicing message that keeps references to its title, time and content text
 * views. It also keeps the adapter that created it. The views are matched to the row layout by the
 * ids in the annotations.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class InvoicingMsgViewHolder implements UnMixable {
    final InvoicingMsgAdapter adapter;

    InvoicingMsgViewHolder(InvoicingMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @ViewComponent(id = R.id.item_invoicing_msg_title)
    TextView titleTv;
    @ViewComponent(id = R.id.item_invoicing_msg_time)
    TextView timeTv;
    @ViewComponent(id = R.id.item_invoicing_msg_content)
    TextView contentTv;

}

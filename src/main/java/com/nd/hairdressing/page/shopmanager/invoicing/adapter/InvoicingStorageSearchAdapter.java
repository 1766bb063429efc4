/*
 * Lists inventory orders found by a search. getView reuses the holder stored on a recycled row,
 * fills in the order number, time, way, review status and amount of the order at that position,
 * and adds a click listener that opens that order's detail page.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.TimeUtil;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;

public class InvoicingStorageSearchAdapter extends BasePageAdapter<JSInvoicingOrder> {

    public InvoicingStorageSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoicingStorageSearchAdapter$ViewHolder holder;
        // A row is inflated and bound only when no recycled view is passed in; the tag keeps the
        // holder so later calls skip the id lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_repertory_inout_storage_item, null);
            holder = new InvoicingStorageSearchAdapter$ViewHolder(this);
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (InvoicingStorageSearchAdapter$ViewHolder) convertView.getTag();
        }
        final JSInvoicingOrder order = items.get(position);
        holder.noTv.setText(order.getOrderNo());
        holder.dateTv.setText(TimeUtil.formatTime(order.getLocalCreateTime(), "MM/dd HH:mm"));
        String way = "";
        // Category 0 looks the type up in IN_WAYS and 1 in OUT_WAYS, using the type as an array
        // index; 2 uses a fixed label, and any other category leaves the way blank.
        switch (order.getCategory()) {
            case 0:
                way = JSInvoicingOrder.IN_WAYS[order.getType()];
                break;
            case 1:
                way = JSInvoicingOrder.OUT_WAYS[order.getType()];
                break;
            case 2:
                way = "调拨入库";
                break;
        }
        // Only status 1 gets the reviewed label; every other value shows as unreviewed.
        if (order.getStatus() == 1) {
            holder.statusTv.setText("已审核");
        } else {
            holder.statusTv.setText("未审核");
        }
        holder.wayTv.setText(way);
        holder.sumTv.setText("￥" + order.getAmount());

        // A new listener is set on each bind, so a recycled row opens the order it currently
        // shows.
        convertView.setOnClickListener(new InvoicingStorageSearchAdapter$1(this, order));
        return convertView;
    }

}

/*
 * Shows invoicing orders with number, time, way, review status and amount. A tap on a row opens
 * that order's detail. Rows are reused through an OrderViewHolder stored as the view's tag.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.TimeUtil;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.util.AmountUtils;

public class InvoicingOrderListAdapter extends BasePageAdapter<JSInvoicingOrder> {

    public InvoicingOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // A new row gets a holder injected and kept in its tag; a reused row takes its holder back
        // from the tag.
        if(convertView == null){
            convertView = View.inflate(context, 2130903182, null);
            holder = new OrderViewHolder(this);
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        }else{
            holder = (OrderViewHolder) convertView.getTag();
        }
        JSInvoicingOrder order = items.get(position);
        holder.noTv.setText(order.getOrderNo());
        holder.dateTv.setText(TimeUtil.formatTime(order.getLocalCreateTime(), "MM/dd HH:mm"));

        String way = "";
        // Category 0 looks up type in IN_WAYS, 1 in OUT_WAYS, and 2 uses a fixed text. Any other
        // category leaves the way empty. For 0 and 1, type must be a valid index into that array.
        switch (order.getCategory()){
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
        // Status 1 shows "已审核"; every other status shows "未审核".
        if(order.getStatus() == 1){
            holder.statusTv.setText("已审核");
        }else {
            holder.statusTv.setText("未审核");
        }
        holder.wayTv.setText(way);
        holder.sumTv.setText("￥" + AmountUtils.formatAmount(order.getAmount()));

        // A new listener is set on each bind, so a reused row always opens its current order.
        convertView.setOnClickListener(new OrderClickListener(this,order));
        return convertView;
    }
}

/*
 * Shows invoicing orders grouped by month in a list with pinned section headers. setItems rebuilds
 * the incoming list into a flat list, adding a synthetic title order before each run of orders
 * from a new month and counting that run in the title's subCount. Every other method reads this
 * flat list and uses isTitle to tell header rows from order rows. Both row kinds use one layout,
 * and getView shows the matching part of it and hides the other.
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
import com.nd.hairdressing.page.shopmanager.invoicing.InvoicingOrderDetailActivity;
import com.nd.hairdressing.util.AmountUtils;
import com.nd.hairdressing.widget.pingheader.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 进销存单据
 */
public class InvoicingOrderAdapter extends BasePageAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public InvoicingOrderAdapter(Context context) {
        super(context);
    }

    public JSInvoicingOrder getOrderAt(int position) {
        return (JSInvoicingOrder) items.get(position);
    }

    /**
     * 按月份在单据前插入分组标题项
     *
     * @param items 单据列表
     */
    @Override
    public void setItems(List items) {
        // `orders` is the flattened result, and `indexs` records where each header sits in it, so
        // the most recent header can be found again to increase its count.
        List<JSInvoicingOrder> orders = new ArrayList<>();
        List<Integer> indexs = new ArrayList<>();
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                JSInvoicingOrder order = (JSInvoicingOrder) items.get(i);
                // The first order always starts a group, so the list begins with a header whenever
                // it has any orders.
                if (i == 0) {
                    JSInvoicingOrder order2 = new JSInvoicingOrder();
                    order2.setIsTitle(true);
                    order2.setSubCount(1);
                    order2.setCreateTime(order.getCreateTime());
                    orders.add(order2);
                    indexs.add(0);
                } else {
                    JSInvoicingOrder order1 = (JSInvoicingOrder) items.get(i - 1);
                    // Only neighbouring orders are compared, so orders from one month are grouped
                    // only if they arrive next to each other; for example, Jan, Jan, Feb becomes
                    // [header Jan (2), o1, o2, header Feb (1), o3].
                    String t1 = TimeUtil.formatTime(order1.getLocalCreateTime(), "yyyy-MM");
                    String t2 = TimeUtil.formatTime(order.getLocalCreateTime(), "yyyy-MM");
                    if (!t1.equals(t2)) {
                        JSInvoicingOrder order3 = new JSInvoicingOrder();
                        order3.setIsTitle(true);
                        order3.setSubCount(1);
                        order3.setCreateTime(order.getCreateTime());
                        orders.add(order3);
                        // The header was just appended, so its index is the last position in
                        // `orders`.
                        indexs.add(orders.size() - 1);
                    } else {
                        JSInvoicingOrder order3 = orders.get(indexs.get(indexs.size() - 1));
                        order3.setSubCount(order3.getSubCount() + 1);
                    }
                }
                orders.add((JSInvoicingOrder) items.get(i));
            }
        }
        // With null input the list becomes empty.
        super.setItems(orders);
    }

    @Override
    public boolean isItemPinned(int position) {
        // Every month header row is pinned.
        return getOrderAt(position).isTitle();
    }

    @Override
    public Object getItem(int position) {
        return getOrderAt(position);
    }

    @Override
    public int getItemViewType(int position) {
        JSInvoicingOrder order = getOrderAt(position);
        // Type 0 marks a header and type 1 an order, which matches the two types given by
        // getViewTypeCount.
        return order.isTitle() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoicingOrderViewHolder holder;
        if (convertView == null) {
            // Both row types inflate the same layout, so a recycled view of either kind can be
            // used once the visibility is toggled below.
            convertView = View.inflate(context, R.layout.item_invoicing_order, null);
            holder = new InvoicingOrderViewHolder(this);
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (InvoicingOrderViewHolder) convertView.getTag();
        }
        final JSInvoicingOrder order = getOrderAt(position);
        if (!order.isTitle()) {
            holder.mainView.setVisibility(View.VISIBLE);
            holder.groupView.setVisibility(View.GONE);
            holder.noTv.setText(order.getOrderNo());
            holder.dateTv.setText(TimeUtil.formatTime(order.getLocalCreateTime(), "MM/dd HH:mm"));
            String way = "";
            switch (order.getCategory()) {
                case 0:
                    // The category chooses which label array the order's type indexes into, and
                    // category 2 has one fixed label.
                    way = JSInvoicingOrder.IN_WAYS[order.getType()];
                    break;
                case 1:
                    way = JSInvoicingOrder.OUT_WAYS[order.getType()];
                    break;
                case 2:
                    way = "调拨入库";
                    break;
                default:
                    break;
            }
            // Status 1 is shown as audited and any other value as not audited.
            if (order.getStatus() == 1) {
                holder.statusTv.setText("已审核");
            } else {
                holder.statusTv.setText("未审核");
            }
            holder.wayTv.setText(way);
            holder.sumTv.setText("￥" + AmountUtils.format(order.getAmount()));
            // The listener is set again on every bind so that a recycled row opens the order it
            // now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvoicingOrderDetailActivity.start(context, order.getId());
                }
            });
        } else {
            holder.mainView.setVisibility(View.GONE);
            holder.groupView.setVisibility(View.VISIBLE);
            // The header label comes from the create time copied from the first order of its
            // month.
            holder.groupTv.setText(TimeUtil.formatTime(order.getLocalCreateTime(), "yyyy-MM"));
        }
        return convertView;
    }
}

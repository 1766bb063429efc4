package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.TimeUtil;
import com.nd.hairdressing.dao.net.model.JSInvoicingMsg;

/**
 * 进销存，消息
 */
public class InvoicingMsgAdapter extends BasePageAdapter<JSInvoicingMsg> {

    public InvoicingMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoicingMsgViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_invoicing_msg, null);
            holder = new InvoicingMsgViewHolder(this);
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (InvoicingMsgViewHolder) convertView.getTag();
        }
        JSInvoicingMsg msg = items.get(position);
        String type = "";
        // Category 0 is an inbound order and 1 an outbound order. Any other category leaves the
        // type empty and does not set the content text.
        switch (msg.getCategory()) {
            case 0:
                type = "入库单";
                holder.contentTv.setText(String.format("%s%s,%s", type, msg.getOrderNo(), msg.getOperateLog()));
                break;
            case 1:
                type = "出库单";
                holder.contentTv.setText(String.format("%s%s,%s", type, msg.getOrderNo(), msg.getOperateLog()));
                break;
        }
        holder.timeTv.setText(TimeUtil.formatTime(msg.getLocalOperateTime(), "yyyy/MM/dd HH:mm"));
        // Status 1 uses the log text as the title, and -1 marks the order as voided. Status 0 with
        // "修改" in the log counts as a modification. Anything else is shown as a creation.
        if (msg.getStatus() == 1) {
            holder.titleTv.setText(msg.getOperateLog());
        } else {
            if (msg.getStatus() == -1) {
                holder.titleTv.setText(type + "作废");
            } else {
                if (msg.getStatus() == 0 && msg.getOperateLog().contains("修改")) {
                    holder.titleTv.setText(type + "修改");
                } else
                    holder.titleTv.setText(type + "创建");
            }
        }
        // The red dot is cleared for read messages because rows are reused and may still carry it.
        if (msg.isRead()) {
            holder.titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            holder.titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.shape_round_red), null);
        }
        return convertView;
    }
}

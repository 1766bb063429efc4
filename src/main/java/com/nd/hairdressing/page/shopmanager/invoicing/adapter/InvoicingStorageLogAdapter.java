/*
 * Lists invoicing log messages, each with its log text, its operate time as "yyyy/MM/dd HH:mm" and
 * a memo line.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.common.utils.TimeUtil;
import com.nd.hairdressing.dao.net.model.JSInvoicingMsg;
import com.nd.hairdressing.manager.impl.ApiManager;

/**
 * 进销存 商品进销存消息列表
 */
public class InvoicingStorageLogAdapter extends BasePageAdapter<JSInvoicingMsg> {
    public InvoicingStorageLogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call, ignoring convertView.
        convertView = View.inflate(context, 2130903127, null);
        TextView str = (TextView) convertView.findViewById(R.id.str_tv);
        TextView time = (TextView) (convertView.findViewById(R.id.time_tv));
        TextView memo = (TextView) (convertView.findViewById(R.id.memo_tv));
        JSInvoicingMsg item = items.get(position);

        str.setText(item.getOperateLog());
        time.setText(TimeUtil.formatTime(item.getLocalOperateTime(), "yyyy/MM/dd HH:mm"));
        // The memo is "worker/salon". The salon name comes from the default ApiManager's selected
        // job, so it is the same on every row.
        memo.setText(String.format("%s/%s", item.getOperatorWorkerName(), ApiManager.getDefaultInstance().getSelectedJob().getSalonName()));
        return convertView;
    }
}

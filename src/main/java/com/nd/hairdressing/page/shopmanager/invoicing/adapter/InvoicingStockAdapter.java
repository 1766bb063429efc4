/*
 * Shows goods in stock with name, remaining quantity, stock value and status text. Rows are reused
 * through a StockViewHolder kept in the view's tag.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JSGoods;
import com.nd.hairdressing.util.AmountUtils;

/**
 * 进销存，库存管理 列表adapter
 */
public class InvoicingStockAdapter extends BasePageAdapter<JSGoods>{

    public InvoicingStockAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockViewHolder holder;
        // A new row gets a holder injected and tagged; a reused row takes its holder from the tag.
        if(convertView == null){
            holder = new StockViewHolder(this);
            convertView = View.inflate(context, 2130903131, null);
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        }else{
            holder = (StockViewHolder) convertView.getTag();
        }
        JSGoods item = items.get(position);
        holder.nameTv.setText(item.getName());
        holder.numTv.setText(String.format("余%d%s", item.getStockNum(), item.getUnit()));
        holder.sumTv.setText("库存金额￥" + AmountUtils.formatAmount(item.getStockAmount()));

        // Goods below their threshold get a different count colour. Both branches set a colour, so
        // a reused row does not keep the old one.
        if(item.isLowerThreshold()){
            holder.numTv.setTextColor(context.getResources().getColor(2131034133));
        }else{
            holder.numTv.setTextColor(context.getResources().getColor(2131034128));
        }

        holder.statusTv.setText(JSGoods.getStatusStr(item.getStatus(), item.getSaleType()));

        return convertView;
    }

}

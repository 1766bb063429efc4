/*
 * Lists goods kinds and draws the kind whose id equals selectedId with its own background and text
 * colours. setSelectedId stores the id and notifies, so every row is redrawn against the new
 * choice. Each getView inflates a new row.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JSGoodsKind;

/**
 * 单据的商品分类
 */

public class InvoicingOrderGoodsKindAdapter extends BasePageAdapter<JSGoodsKind> {
    private String selectedId;

    public InvoicingOrderGoodsKindAdapter(Context context) {
        super(context);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSGoodsKind kind = items.get(position);
        convertView = View.inflate(context, 2130903223, null);
        TextView nameTv = (TextView) convertView.findViewById(2131165513);
        nameTv.setText(kind.getName());

        // Both branches set both colours, so no row keeps the highlight from an earlier choice.
        if (StringUtil.isEqual(kind.getId(), selectedId)) {
            convertView.setBackgroundColor(context.getResources().getColor(2131034135));
            nameTv.setTextColor(context.getResources().getColor(2131034132));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(2131034134));
            nameTv.setTextColor(context.getResources().getColor(2131034129));
        }
        return convertView;
    }
}

/*
 * Fills a grid with the name of each goods kind held in the base class's items list. getView
 * ignores convertView and inflates a fresh cell on every call, so no view holder or recycling
 * state is involved.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.dao.net.model.JSGoodsKind;

public class InvoicingGoodsKindGridAdapter extends com.nd.hairdressing.common.base.BasePageAdapter<JSGoodsKind> {

    public InvoicingGoodsKindGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.invoicing_goods_kind_item, null);
        TextView kindTv = (TextView) view.findViewById(R.id.tv_name);
        kindTv.setText(items.get(position).getName());
        return view;
    }

}

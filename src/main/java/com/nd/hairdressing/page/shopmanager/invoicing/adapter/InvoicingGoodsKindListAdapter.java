/*
 * Fills in the AbstractAdapter template for product kinds. getLayoutId names the row layout,
 * createHolder supplies a ProductKindHolder through createHolder2, and bindViewHolder casts the
 * holder and the data before setting the name text. Every data item must be a JsProductKind, or
 * the cast in bindViewHolder throws ClassCastException.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsProductKind;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

public class InvoicingGoodsKindListAdapter extends AbstractAdapter {

    public InvoicingGoodsKindListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(UnMixable unMixable, Object data, int position) {
        bindKind((ProductKindHolder) unMixable, (JsProductKind) data, position);
    }

    public void bindKind(ProductKindHolder holder, JsProductKind data, int position) {
        holder.nameTv.setText(data.getName());
    }

    @Override
    protected UnMixable createHolder() {
        return createHolder2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.invoicing_goods_kind_list_item;
    }

    protected ProductKindHolder createHolder2() {
        return new ProductKindHolder();
    }

}

/*
 * Opens an edit dialog when a row's count text is tapped, prefilled with the current count. The
 * NumEditCallback it passes holds this listener, so it can reach the holder and write the
 * confirmed text back into that row's numTv.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.view.View;

import com.nd.hairdressing.util.DialogUtils;

class GoodsNumClickListener implements View.OnClickListener {
    final InvoicingOrderGoodsAddAdapter adapter;
    final GoodsViewHolder holder;

    GoodsNumClickListener(InvoicingOrderGoodsAddAdapter adapter, GoodsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showEditDialog(adapter.context,"商品数量", holder.numTv.getText().toString(), new NumEditCallback(this),
                "请输入商品数量", true);
    }
}

/*
 * Writes the text confirmed in the count dialog into the row's numTv. That fires GoodsNumWatcher,
 * which stores the new count in the goods record.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import com.nd.hairdressing.util.DialogUtils;

class NumEditCallback implements DialogUtils.EditDialogClick {
    final GoodsNumClickListener owner;

    NumEditCallback(GoodsNumClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTextConfirmed(String text) {
        owner.holder.numTv.setText(text);
    }
}

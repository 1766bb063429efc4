/*
 * Handles taps on a goods row's edit, add and reduce buttons. It moves the row between its hidden
 * and shown count controls and keeps three things in step: the count text, the JSGoods record and
 * the adapter's selectedGoods. Each change to the count text also reaches GoodsNumWatcher, which
 * writes the number back into the record and the selection map.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JSGoods;

class GoodsClickListener implements View.OnClickListener {
    final InvoicingOrderGoodsAddAdapter adapter;
    final GoodsViewHolder holder;
    final JSGoods goods;

    GoodsClickListener(InvoicingOrderGoodsAddAdapter adapter, GoodsViewHolder holder, JSGoods goods) {
        this.adapter = adapter;
        this.holder = holder;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // The current count is read from numTv, with 1 passed as the fallback value; the add and
        // reduce branches both start from it.
        int amount = StringUtil.toInt(holder.numTv.getText().toString(), 1);
        switch (v.getId()) {
            // First selection shows the count controls and starts at 1. Setting the text also
            // fires GoodsNumWatcher, so the entry is put twice, but the map keeps only one per id.
            case R.id.edit_ibtn:
                goods.setSelected(true);
                holder.editView.setVisibility(View.VISIBLE);
                holder.editIbtn.setVisibility(View.GONE);

                //更改控件数字和数据数字
                holder.numTv.setText(String.valueOf("1"));
                goods.setSelectNum(1);

                //更新集合
                adapter.addSelectedGoods(1, goods);
                adapter.updateSelection(goods.getId(), true, 1);

                break;
            case R.id.add_btn:
                //更改控件数字和数据数字
                holder.numTv.setText(String.valueOf(++amount));
                // Example: "3" becomes "4" and the record is marked selected with count 4;
                // updateSelection then notifies, and the rows are rebuilt from the records.
                adapter.updateSelection(goods.getId(), true, amount);
                break;
            case R.id.reduce_btn:
                // Reducing from 1 deselects the goods instead of showing 0. The controls are
                // hidden, the entry is removed by id, and the record goes back to unselected with
                // count 1.
                if (amount == 1) {
                    holder.editView.setVisibility(View.GONE);
                    holder.editIbtn.setVisibility(View.VISIBLE);
                    holder.numTv.setText(String.valueOf("0"));

                    //更新集合
                    adapter.selectedGoods.remove("" + goods.getId());
                    adapter.updateSelection(goods.getId(), false, 1);
                } else {
                    //更改控件数字和数据数字
                    holder.numTv.setText(String.valueOf(--amount));
                    // Example: "3" becomes "2" and the goods stays selected.
                    adapter.updateSelection(goods.getId(), true, amount);
                }
                break;
        }
    }
}

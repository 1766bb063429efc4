/*
 * Keeps a goods record's selected count equal to its count text after each edit. When the count is
 * positive, it also adds or refreshes the goods in the adapter's selectedGoods. Only
 * afterTextChanged acts; the other two callbacks are empty.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JSGoods;

class GoodsNumWatcher implements TextWatcher {
    final InvoicingOrderGoodsAddAdapter adapter;
    final JSGoods goods;

    GoodsNumWatcher(InvoicingOrderGoodsAddAdapter adapter, JSGoods goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A value of 0 or less is still stored in the record but skips the map, so an existing
        // selectedGoods entry keeps its earlier count. Example: "5" gives selectNum 5 and an entry
        // with num 5.
        int sNum = StringUtil.toInt(s.toString(), 0);
        goods.setSelectNum(sNum);
        if (sNum > 0) {
            adapter.addSelectedGoods(goods.getSelectNum(), goods);
        }
    }
}

/*
 * Caches a product row's name and price views, found once by id in getChildView and kept in the
 * row's tag.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.widget.TextView;

class SingleProductListAdapter$Holder {
    final SingleProductListAdapter adapter;
    /** 名称 */
    TextView nameTv;
    /** 价格 */
    TextView priceTv;

    SingleProductListAdapter$Holder(SingleProductListAdapter adapter) {
        this.adapter = adapter;
    }
}

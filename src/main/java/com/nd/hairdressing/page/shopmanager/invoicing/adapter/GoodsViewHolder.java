/*
 * Holds the views of one goods row. ViewInject.inject fills each annotated field from the view
 * with the matching id, so the fields stay null until inject has run. editView and editIbtn are
 * shown one at a time, set by bindChildView on each bind and by GoodsClickListener on taps.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class GoodsViewHolder implements UnMixable {
    @ViewComponent(id = R.id.name_tv)
    TextView nameTv;
    @ViewComponent(id = R.id.price_tv)
    TextView priceTv;
    @ViewComponent(id = R.id.stock_tv)
    TextView stockTv;
    @ViewComponent(id = R.id.edit_view)
    View editView;
    @ViewComponent(id = R.id.add_btn)
    Button addBtn;
    @ViewComponent(id = R.id.num_tv)
    TextView numTv;
    @ViewComponent(id = R.id.reduce_btn)
    Button reduceBtn;
    @ViewComponent(id = R.id.edit_ibtn)
    ImageButton editIbtn;

    final InvoicingOrderGoodsAddAdapter adapter;

    GoodsViewHolder(InvoicingOrderGoodsAddAdapter adapter) {
        this.adapter = adapter;
    }
}

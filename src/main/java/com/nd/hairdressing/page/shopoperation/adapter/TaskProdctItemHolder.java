/*
 * Holds the name, price and worker-grid views of one product combo row, bound by @ViewComponent id
 * for TaskProductcomboAdapter.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.widget.common.StaticGridView;

class TaskProdctItemHolder implements UnMixable {
    @ViewComponent(id = R.id.combo_name_txt)
    TextView nameTv;
    @ViewComponent(id = R.id.combo_price_txt)
    TextView priceTv;
    @ViewComponent(id = R.id.worker_sgv)
    StaticGridView workerSgv;
}

/*
 * Holds a row's name and card-number text views, bound from their R.id values through the
 * @ViewComponent annotations.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class WorkerViewHolder implements UnMixable {

    @ViewComponent(id = R.id.name_tv)
    TextView nameTv;

    @ViewComponent(id = R.id.card_no_tv)
    TextView cardNoTv;

}

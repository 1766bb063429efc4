/*
 * A row holder with one name text view, which is bound from the tv_name view through its
 * ViewComponent annotation.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class GoodsUnitHolder implements UnMixable {
    @ViewComponent(id = R.id.tv_name)
    public TextView txtName;

}

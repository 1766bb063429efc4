/*
 * Holder with a single name TextView, which ViewInject fills from the name_tv id in its
 * annotation.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class ProductKindHolder implements UnMixable {

    @ViewComponent(id = R.id.name_tv)
    public TextView nameTv;

}

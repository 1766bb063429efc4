/*
 * Holds the name, price and status views of a service package row, each located by its
 * ViewComponent id in the item_service_kind layout that ServicePackageAdapter uses.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class ServicePackageHolder implements UnMixable {
    @ViewComponent(id = R.id.tv_name)
    TextView nameTv;

    @ViewComponent(id = R.id.tv_price)
    TextView priceTv;

    @ViewComponent(id = R.id.tv_status)
    TextView statusTv;

}

/*
 * Holds the views of a service row, each tied to a layout id by its ViewComponent annotation:
 * name, type, price and a selection checkbox. ServiceListAdapter fills these views and sets the
 * checkbox's check state.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class ServiceHolder implements UnMixable {

    @ViewComponent(id = R.id.tv_name)
    public TextView nameTv;

    @ViewComponent(id = R.id.tv_type)
    public TextView typeTv;

    @ViewComponent(id = R.id.tv_price)
    public TextView priceTv;

    @ViewComponent(id = R.id.cb_service)
    public CheckBox serviceCb;

}

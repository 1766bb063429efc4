/*
 * Holds a customer's name, phone and nested card list view. It is tagged with the same three
 * layout view ids as the first three fields of CustomerHolder.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.view.LinearListView;

class OpenCardCustomerHolder implements UnMixable {

    @ViewComponent(id = R.id.item_open_card_customer_tv_name)
    TextView nameTv;
    @ViewComponent(id = R.id.item_open_card_customer_tv_phone)
    TextView mobileTv;
    @ViewComponent(id = R.id.item_open_card_customer_llv_cards)
    LinearListView customerLlv;
}

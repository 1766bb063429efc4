/*
 * Holds the views of one customer row: name, mobile, a nested LinearListView of the customer's
 * cards, and a shop header made of a container and its title. CustomerListAdapter fills these and
 * toggles the header.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.view.LinearListView;

class CustomerHolder implements UnMixable {
    @ViewComponent(id = R.id.item_open_card_customer_tv_name)
    TextView nameTv;
    @ViewComponent(id = R.id.item_open_card_customer_tv_phone)
    TextView mobileTv;
    @ViewComponent(id = R.id.item_open_card_customer_llv_cards)
    LinearListView customerLlv;
    @ViewComponent(id = R.id.item_user_card_ll_storetitle)
    LinearLayout shopLl;
    @ViewComponent(id = R.id.item_user_card_tv_storetitle)
    TextView shopTv;
}

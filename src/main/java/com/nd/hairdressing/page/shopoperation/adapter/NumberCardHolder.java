/*
 * Holds the views of one count-card row on the pay screen: name, remaining count or debt, card
 * number, delete control and unusable marker. Each field is tagged with its layout view id and
 * filled by NumberCardAdapterOnPayAct.bindItem.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class NumberCardHolder implements UnMixable {
    @ViewComponent(id = R.id.item_number_card_pay_tv_name)
    TextView cardNameTv;
    @ViewComponent(id = R.id.item_number_card_pay_tv_remaind_count)
    TextView remaindCountTv;
    @ViewComponent(id = R.id.item_number_card_pay_tv_card_no)
    TextView cardNoTv;
    @ViewComponent(id = R.id.item_number_card_pay_view_delete)
    View deleteItemView;
    @ViewComponent(id = R.id.item_number_card_pay_v_usable)
    View usableView;
}

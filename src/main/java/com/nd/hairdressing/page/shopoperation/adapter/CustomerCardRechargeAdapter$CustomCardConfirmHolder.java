/*
 * Holds the views of one row in the recharge card list: each field is tagged with its layout view
 * id, and CustomerCardRechargeAdapter.bindCard fills them with the title, kind name with serial
 * number, gift visibility, balance and debt.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CustomerCardRechargeAdapter$CustomCardConfirmHolder implements UnMixable {
    @ViewComponent(id = R.id.item_user_card_tv_type)
    public TextView cardTypeTv;
    @ViewComponent(id = R.id.item_user_card_tv_type_number)
    public TextView typeNumTv;
    @ViewComponent(id = R.id.item_user_card_tv_give)
    public TextView giveTv;
    @ViewComponent(id = R.id.item_user_card_tv_balance)
    public TextView balanceTv;
    @ViewComponent(id = R.id.item_user_card_tv_due_debt)
    public TextView dueDebtTv;

    /**
     * The recharge adapter creates this holder in createRechargeHolder and passes itself as the
     * owner.
     */
    CustomerCardRechargeAdapter$CustomCardConfirmHolder(CustomerCardRechargeAdapter adapter) {
        this.adapter = adapter;
    }

    final CustomerCardRechargeAdapter adapter;
}

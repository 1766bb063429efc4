/*
 * Holds the views of the card transfer/upgrade screen. Each annotation ties a field to a view id,
 * and the activity hands this holder out from getViewInjectTarget. The activity's methods then
 * show, hide and fill these views as the mode, the balance and the chosen cards change.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.view.TextWithStarView;

class CardDiscardActivity$ViewHolder implements UnMixable {
    final CardDiscardActivity activity;

    CardDiscardActivity$ViewHolder(CardDiscardActivity ca) {
      activity = ca;
    }

    /**
     * Mode switch: transfer is checked at start, and every change reruns
     * updateOperationVisibility.
     */
    @ViewComponent(id = R.id.operationTypeRg)
    RadioGroup operationTypeRg;
    @ViewComponent(id = R.id.typeTransferRb)
    RadioButton typeTransferRb;
    @ViewComponent(id = R.id.typeUpgradeRb)
    RadioButton typeUpgradeRb;

    /**
     * Row that opens the target-card list; its text shows the chosen card's type and serial
     * number.
     */
    @ViewComponent(id = R.id.transportCardLl)
    View transportCardLl;
    @ViewComponent(id = R.id.transportCardTv)
    TextView transportCardTv;

    @ViewComponent(id = R.id.msgTv)
    TextView msgTv;

    /**
     * Transfer amount rows; the edit box carries the watcher that decides whether the memo is
     * required.
     */
    @ViewComponent(id = R.id.transportMsgLl)
    View transportMsgLl;
    @ViewComponent(id = R.id.transportBalanceLl)
    View transportBalanceLl;
    @ViewComponent(id = R.id.transportBalanceEt)
    EditText transportBalanceEt;

    @ViewComponent(id = R.id.memoLl)
    View memoLl;
    @ViewComponent(id = R.id.memoEt)
    EditText memoEt;
    @ViewComponent(id = R.id.memoFieldTwsv)
    TextWithStarView memoFieldTwsv;

    /**
     * Upgrade type row, shown only in upgrade mode; tapping it opens the card type picker.
     */
    @ViewComponent(id = R.id.upgradeCardTv)
    TextView upgradeCardTv;
    @ViewComponent(id = R.id.upgradeCardLl)
    LinearLayout upgradeCardLl;


    /**
     * Summary of the chosen target card. setCard fills it, and it is shown only in transfer mode
     * when there is a balance and a card has been chosen.
     */
    @ViewComponent(id = R.id.toCardLl)
    View toCardLl;

    @ViewComponent(id = R.id.toCardNumberTv)
    TextView toCardNumberTv;
    @ViewComponent(id = R.id.toCardTypeTv)
    TextView toCardTypeTv;
    @ViewComponent(id = R.id.toCardBalanceTv)
    TextView toCardBalanceTv;
    @ViewComponent(id = R.id.debtToTv)
    TextView debtToTv;
    @ViewComponent(id = R.id.giveToTv)
    TextView giveToTv;

    @ViewComponent(id = R.id.toCardCustomerNameTv)
    TextView toCardCustomerNameTv;
    @ViewComponent(id = R.id.toCardCustomerTelTv)
    TextView toCardCustomerTelTv;

    /**
     * Password row, hidden when the source card has its pay password disabled.
     */
    @ViewComponent(id = R.id.passwordLl)
    View passwordLl;
    @ViewComponent(id = R.id.passwordEt)
    EditText passwordEt;

    /**
     * Source card summary, filled once by fillCardInfo.
     */
    @ViewComponent(id = R.id.numberTv)
    TextView numberTv;
    @ViewComponent(id = R.id.typeTv)
    TextView typeTv;
    @ViewComponent(id = R.id.balanceTv)
    TextView balanceTv;

    @ViewComponent(id = R.id.giveFromTv)
    TextView giveFromTv;
    @ViewComponent(id = R.id.customerNameTv)
    TextView customerNameTv;
    @ViewComponent(id = R.id.customerTelTv)
    TextView customerTelTv;

  }

/*
 * Background task for count cards. It loads the card type for the card's kind and stores it in
 * activity.cardType. From that type it fills the count label and sets the default recharge amount.
 * initViews starts it only when the card has no outstanding trailing debt.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.Utils;

class CardRechargeActivity$getNumberCardDetail extends NdTask {
    final CardRechargeActivity activity;

    public CardRechargeActivity$getNumberCardDetail(CardRechargeActivity activity, Context context, int progressMsgID) {
        super(context, progressMsgID);
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        Object result;
        try {
            // The kind id comes from activity.card, so card must be set before execute.
            result = ApiManager.forContext(this.context).getCardType(this.activity.card.getKind().getKindID());
        } catch (NdException e) {
            result = e;
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void showError(NdException e) {
        Toast.makeText(this.context, e.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResult(Object result) {
        if(result != null) {
            this.activity.cardType = (JsCardType)result;
            // Only the first accumulation service in the type is used for the displayed count.
            this.activity.countText.setText(((JsAccumulationService)this.activity.cardType.getAccumulationServices().get(0)).getNum() + "次");
            // The minimum enable money becomes the starting amount. It is stored on numberCard and
            // written to amountText, which validateInput later parses back after removing 元.
            this.activity.numberCard.setMoney(Double.valueOf(this.activity.cardType.getEnableMoneyMin()));
            this.activity.amountText.setText(Utils.formatMoney(this.activity.cardType.getEnableMoneyMin()) + "元");
        }
    }
}

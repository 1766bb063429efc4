/*
 * Background task for the stored-value card screen. It loads the card type for the activity's card
 * kind, keeps it in activity.cardType and shows the minimum recharge amount. A failed call returns
 * the caught NdException instead of a value, and its message is shown as a toast.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.Utils;

class CardRechargeActivity$GetStoreCardDetail extends NdTask {
    final CardRechargeActivity activity;

    public CardRechargeActivity$GetStoreCardDetail(CardRechargeActivity activity, Context context, int progressMsgID) {
        super(context, progressMsgID);
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        Object result;
        try {
            // The kind id is read from activity.card, so card must be set before execute is
            // called. execute ignores its parameters.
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
            // cardType is shared with the activity and is overwritten on every successful load.
            this.activity.cardType = (JsCardType)result;
            this.activity.minRechargeText.setVisibility(View.VISIBLE);
            // The label reads "minimum recharge amount" followed by the formatted minimum and 元.
            this.activity.minRechargeText.setText("最低充值金额：" + Utils.formatMoney(this.activity.cardType.getRechargeMoneyMin()) + "元");
        }
    }
}

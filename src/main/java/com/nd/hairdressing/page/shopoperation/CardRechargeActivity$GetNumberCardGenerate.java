/*
 * Background task that asks the server how many uses a count-card purchase buys, then shows that
 * count and the amount in the activity's labels. runTask takes the JsNumberCardForBuy as its first
 * parameter. It returns either the server's Integer or the caught NdException in place of a value.
 * On error both labels fall back to zero and the server's message is shown as a toast.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsNumberCardForBuy;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.Utils;

class CardRechargeActivity$GetNumberCardGenerate extends NdTask {
    final CardRechargeActivity activity;

    public CardRechargeActivity$GetNumberCardGenerate(CardRechargeActivity activity, Context context, int progressMsgID) {
        super(context, progressMsgID);
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        Object result;
        try {
            result = ApiManager.forContext(this.context).generateNumberCards((JsNumberCardForBuy)params[0]);
        } catch (NdException e) {
            result = e;
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void showError(NdException e) {
        // Resets the count and amount to zero so an earlier successful figure is not left on
        // screen beside the error.
        this.activity.countText.setText("0次");
        this.activity.amountText.setText("0.00元");
        Toast.makeText(this.context, e.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResult(Object result) {
        if(result != null) {
            // The result is the use count, for example 5 shows as "5次". The amount is read back
            // from numberCard, which the caller filled before executing.
            int num = ((Integer)result).intValue();
            this.activity.countText.setText(num + "次");
            this.activity.amountText.setText(Utils.formatMoney(this.activity.numberCard.getMoney()) + "元");
        }
    }
}

/*
 * Submits a recharge in the background, then records a "finishCharge" analytics event, hands the
 * result back to the calling screen and closes it. runTask chooses the request by parameter type.
 * A JsCardForBuy goes to rechargeCard, and anything else is cast to JsNumberCardForBuy and goes to
 * rechargeNumberCard. A failed call returns the caught NdException instead of a value. Its message
 * is toasted and the activity stays open.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsNumberCardForBuy;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class CardRechargeActivity$ReChargeTask extends NdTask {
    final CardRechargeActivity activity;

    public CardRechargeActivity$ReChargeTask(CardRechargeActivity activity, Context context, int progressMsgID) {
        super(context, progressMsgID);
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        Object ob = params[0];
        Object result;
        // Only the first parameter is examined. The activity passes either cardForBuy or
        // numberCard here.
        if(ob instanceof JsCardForBuy) {
            try {
                result = ApiManager.forContext(this.context).rechargeCard((JsCardForBuy)params[0]);
            } catch (NdException e) {
                result = e;
                e.printStackTrace();
            }
        } else {
            try {
                result = ApiManager.forContext(this.context).rechargeNumberCard((JsNumberCardForBuy)params[0]);
            } catch (NdException e) {
                result = e;
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    protected void showError(NdException e) {
        Toast.makeText(this.context, e.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResult(Object result) {
        MobclickAgent.onEvent(this.activity, "finishCharge");
        Intent data = new Intent();
        // The result is cast to Double and returned under "ID", with RESULT_OK.
        data.putExtra("ID", (Double)result);
        this.activity.setResult(Activity.RESULT_OK, data);
        // Closes the recharge screen so the caller receives RESULT_OK together with the returned
        // value.
        this.activity.finish();
    }
}

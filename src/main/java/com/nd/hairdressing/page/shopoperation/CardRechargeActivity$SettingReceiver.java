/*
 * Broadcast receiver that calls refreshSmsOption on the activity when the incoming action matches
 * the string resource with this id. Any other action is ignored.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CardRechargeActivity$SettingReceiver extends BroadcastReceiver {
    final CardRechargeActivity activity;

    public CardRechargeActivity$SettingReceiver(CardRechargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(this.activity.getString(2131296511).equals(intent.getAction())) {
            this.activity.refreshSmsOption();
        }

    }
}

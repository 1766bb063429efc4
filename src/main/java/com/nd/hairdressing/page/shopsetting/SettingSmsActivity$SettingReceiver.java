/*
 * SettingSmsActivity registers this receiver for an action string from its resources; every
 * matching broadcast reloads the SMS settings by starting a fresh GetSmsSettingDetailTask, without
 * reading the intent.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingSmsActivity$SettingReceiver extends BroadcastReceiver
{
    SettingSmsActivity$SettingReceiver(SettingSmsActivity activity)
    {
		super();
		this.activity = activity;
	}

	final SettingSmsActivity activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
    	(new SettingSmsActivity$GetSmsSettingDetailTask(this.activity, this.activity)).startTask(new Object[0]);
    }
}

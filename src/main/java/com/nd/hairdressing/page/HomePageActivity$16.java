/*
 * Broadcast receiver that, on any broadcast it receives, calls Utils.restartOnPermissionChange for
 * the activity with the flag true, without reading the intent.
 */
package com.nd.hairdressing.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.util.Utils;

class HomePageActivity$16 extends BroadcastReceiver
{
	final HomePageActivity activity;
	
	HomePageActivity$16(final HomePageActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		Utils.restartOnPermissionChange(this.activity, true);
	}
}

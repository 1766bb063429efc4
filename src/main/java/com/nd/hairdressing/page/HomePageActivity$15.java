/*
 * Broadcast receiver that starts a new HomePageActivity$RefreshTask for the activity on every
 * broadcast it receives, without reading the intent.
 */
package com.nd.hairdressing.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomePageActivity$15 extends BroadcastReceiver
{
	final HomePageActivity activity;
	
	HomePageActivity$15(final HomePageActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		new HomePageActivity$RefreshTask(this.activity).execute();
	}
}

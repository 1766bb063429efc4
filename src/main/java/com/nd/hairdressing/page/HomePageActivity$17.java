/*
 * Click listener that hides the activity's tip layout and stores true under avaterShieldClickedKey
 * in ConfigHelper, whatever view was clicked.
 */
package com.nd.hairdressing.page;

import android.view.View;

import com.nd.hairdressing.util.ConfigHelper;

class HomePageActivity$17 implements View.OnClickListener
{
	final HomePageActivity activity;
	
	HomePageActivity$17(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v)
	{
		this.activity.tipLayout.setVisibility(View.GONE);
		ConfigHelper.getInstance().putBoolean(ConfigHelper.avaterShieldClickedKey, true);
	}
}

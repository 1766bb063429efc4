/*
 * Click listener that dismisses the activity's tipsView, whatever view was clicked.
 */
package com.nd.hairdressing.page;

import android.view.View;

class HomePageActivity$21 implements View.OnClickListener
{
	final HomePageActivity activity;
	
	HomePageActivity$21(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v)
	{
		this.activity.tipsView.dismiss();
	}
}

/*
 * Dialog button listener that only dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.nd.hairdressing.page;

import android.content.DialogInterface;

class HomePageActivity$14 implements DialogInterface.OnClickListener
{
	final HomePageActivity activity;
	
	HomePageActivity$14(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
	}
}

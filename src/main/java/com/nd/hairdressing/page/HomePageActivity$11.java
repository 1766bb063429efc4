/*
 * Click listener for a popup: each click starts a ModifyNoviceTask with argument 5, and that
 * task's change callback, HomePageActivity$11$1, dismisses the window passed in here.
 */
package com.nd.hairdressing.page;

import android.view.View;
import android.widget.PopupWindow;

import com.nd.hairdressing.util.noviceguide.ModifyNoviceTask;

class HomePageActivity$11 implements View.OnClickListener
{
	final HomePageActivity activity;
	final PopupWindow window;
	
	HomePageActivity$11(final HomePageActivity activity, final PopupWindow window)
	{
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(final View v)
	{
		new ModifyNoviceTask(this.activity, new HomePageActivity$11$1(this)).execute(5);
	}
}

/*
 * Next-popup callback that calls showMenuButtonTip on the activity when the popup's next action is
 * clicked, ignoring the clicked view.
 */
package com.nd.hairdressing.page;

import android.view.View;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils$INextPopClick;

class HomePageActivity$22$1 implements NoviceGuideUtils$INextPopClick
{
	final HomePageActivity$22 owner;
	
	HomePageActivity$22$1(final HomePageActivity$22 owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onNextClick(final View view)
	{
		this.owner.activity.showMenuButtonTip();
	}
}

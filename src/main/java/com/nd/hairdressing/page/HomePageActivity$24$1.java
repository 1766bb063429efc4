/*
 * Target-click callback that opens the sliding menu and then calls showAddTip on the activity to
 * move the guide to its next tip.
 */
package com.nd.hairdressing.page;

import com.nd.hairdressing.util.noviceguide.TargetViewConfig$ITargetClickLisenter;

class HomePageActivity$24$1 implements TargetViewConfig$ITargetClickLisenter
{
	final HomePageActivity$24 owner;
	
	HomePageActivity$24$1(final HomePageActivity$24 owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onTargetClick()
	{
		this.owner.activity.slidingMenu2.getMenu().showMenu();
		this.owner.activity.showAddTip();
	}
}

/*
 * Target-click callback that makes the left_menu_setting entry in the sliding menu visible, then
 * calls showCloseTip for the next guide step.
 */
package com.nd.hairdressing.page;

import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig$ITargetClickLisenter;

class HomePageActivity$25$1 implements TargetViewConfig$ITargetClickLisenter
{
	final HomePageActivity$25 owner;
	
	HomePageActivity$25$1(final HomePageActivity$25 owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onTargetClick()
	{
		this.owner.activity.slidingMenu2.getMenu().findViewById(R.id.left_menu_setting).setVisibility(View.VISIBLE);
		this.owner.activity.showCloseTip();
	}
}

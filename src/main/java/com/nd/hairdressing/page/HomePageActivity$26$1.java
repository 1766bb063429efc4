/*
 * Target-click callback that starts ShopEditActivity and then hides the activity's guideView;
 * unlike the menu steps, it calls no further tip method.
 */
package com.nd.hairdressing.page;

import android.content.Intent;
import android.view.View;

import com.nd.hairdressing.page.shopsetting.ShopEditActivity;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig$ITargetClickLisenter;

class HomePageActivity$26$1 implements TargetViewConfig$ITargetClickLisenter
{
	final HomePageActivity$26 owner;
	
	HomePageActivity$26$1(final HomePageActivity$26 owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onTargetClick()
	{
		final Intent intent = new Intent(this.owner.activity, ShopEditActivity.class);
		this.owner.activity.startActivity(intent);
		this.owner.activity.guideView.setVisibility(View.GONE);
		
	}
}

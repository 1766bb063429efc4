/*
 * Target-click callback that follows seven owner links up to the activity and starts
 * CustomerSelectActivity for a result. That result returns to the activity's onActivityResult
 * under request code 6001.
 */
package com.nd.hairdressing.page;

import android.content.Intent;

import com.nd.hairdressing.page.shopoperation.CustomerSelectActivity;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig$ITargetClickLisenter;

class HomePageActivity$8$1$1$1$1$1$1$1 implements TargetViewConfig$ITargetClickLisenter
{
	final HomePageActivity$8$1$1$1$1$1$1 owner;
	
	HomePageActivity$8$1$1$1$1$1$1$1(final HomePageActivity$8$1$1$1$1$1$1 owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onTargetClick()
	{
		final Intent intent = new Intent(this.owner.owner.owner.owner.owner.owner.owner.activity,
				CustomerSelectActivity.class);
		this.owner.owner.owner.owner.owner.owner.owner.activity.startActivityForResult(intent, 6001);
		
	}
}

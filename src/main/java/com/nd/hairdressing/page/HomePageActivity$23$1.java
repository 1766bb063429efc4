/*
 * Next-popup callback that starts ServiceListActivity from the owning runnable's activity when
 * next is clicked; it passes no extras and does not use the clicked view.
 */
package com.nd.hairdressing.page;

import android.content.Intent;
import android.view.View;

import com.nd.hairdressing.page.shopsetting.ServiceListActivity;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils$INextPopClick;

class HomePageActivity$23$1 implements NoviceGuideUtils$INextPopClick
{
	final HomePageActivity$23 owner;
	
	HomePageActivity$23$1(final HomePageActivity$23 owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onNextClick(final View view)
	{
		final Intent intent = new Intent(this.owner.activity, ServiceListActivity.class);
		this.owner.activity.startActivity(intent);
	}
}

/*
 * Runnable that shows the novice guide's next popup, wired so that its next action opens
 * ServiceListActivity through HomePageActivity$23$1.
 */
package com.nd.hairdressing.page;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;

class HomePageActivity$23 implements Runnable
{
	final HomePageActivity activity;
	
	HomePageActivity$23(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		NoviceGuideUtils.showNextPopup(this.activity, new HomePageActivity$23$1(this));
	}
}

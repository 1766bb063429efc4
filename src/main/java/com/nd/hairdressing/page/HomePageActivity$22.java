/*
 * Runnable that shows the novice guide's next popup, so that its next action continues with the
 * menu-button tip through HomePageActivity$22$1.
 */
package com.nd.hairdressing.page;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;

class HomePageActivity$22 implements Runnable
{
	final HomePageActivity activity;
	
	HomePageActivity$22(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		NoviceGuideUtils.showNextPopup(this.activity, new HomePageActivity$22$1(this));
	}
}

/*
 * Opens the navigation sliding menu when the left title button is tapped, in place of the base
 * activity's finish.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.view.View;

class MarketingCampaignUpdateActivityActivity$1 implements View.OnClickListener {

	final MarketingCampaignUpdateActivityActivity activity;

	MarketingCampaignUpdateActivityActivity$1(MarketingCampaignUpdateActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.slidingMenu4.getSlidingMenu().showMenu();
	}
}

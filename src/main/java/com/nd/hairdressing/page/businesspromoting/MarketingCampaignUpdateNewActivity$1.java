/*
 * Opens the navigation sliding menu when the left title button is tapped, instead of finishing the
 * screen.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.view.View;

class MarketingCampaignUpdateNewActivity$1 implements View.OnClickListener {

	final MarketingCampaignUpdateNewActivity activity;

	MarketingCampaignUpdateNewActivity$1(MarketingCampaignUpdateNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.slidingMenu6.getSlidingMenu().showMenu();
	}
}

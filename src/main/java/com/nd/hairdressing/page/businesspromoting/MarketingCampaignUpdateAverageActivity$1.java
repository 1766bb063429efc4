/*
 * Opens the navigation sliding menu when the left title button is tapped, in place of the base
 * activity's finish.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.view.View;

class MarketingCampaignUpdateAverageActivity$1 implements View.OnClickListener {

	final MarketingCampaignUpdateAverageActivity activity;

	MarketingCampaignUpdateAverageActivity$1(MarketingCampaignUpdateAverageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.slidingMenu5.getSlidingMenu().showMenu();
	}
}

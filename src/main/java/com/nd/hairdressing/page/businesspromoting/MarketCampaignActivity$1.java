/*
 * Click listener for the title bar's left button that always shows the navigation sliding menu
 * instead of toggling it.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.view.View;

class MarketCampaignActivity$1 implements View.OnClickListener {
	MarketCampaignActivity$1(MarketCampaignActivity activity)

	{
		this.activity = activity;
	}

	final MarketCampaignActivity activity;

	@Override
	public void onClick(View v) {
		activity.slidingMenu3.getSlidingMenu().showMenu();
	}
}

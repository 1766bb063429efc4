/*
 * Passes circle-chart slice taps to the activity minus one, so slice 1 becomes 0 (old customers)
 * and slice 2 becomes 1 (new customers).
 */
package com.nd.hairdressing.page.businesspromoting;

import com.nd.hairdressing.view.CircleAnimateView;

class MarketCampaignActivity$2 implements
		CircleAnimateView.OnSliceClickedListener {
	MarketCampaignActivity$2(MarketCampaignActivity activity)

	{
		this.activity = activity;
	}

	final MarketCampaignActivity activity;

	@Override
	public void onSliceClicked(int index) {
		activity.updateCircleDetail(index - 1);
	}
}

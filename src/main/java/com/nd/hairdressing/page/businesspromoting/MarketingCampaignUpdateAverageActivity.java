/*
 * Runs the campaign home screen with default group "3" and a fixed default title. It also turns
 * the left title button into an opener for a navigation sliding menu.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.os.Bundle;

import com.nd.hairdressing.R;
import com.nd.hairdressing.view.NavigationSlidingMenu;

public class MarketingCampaignUpdateAverageActivity extends MarketingCampaignHomeActivity {
	NavigationSlidingMenu	slidingMenu5;

	@Override
	protected String getDefaultGroup() {
		return "3";
	}

	@Override
	protected String getDefaultTitle() {
		return "提升客单价";
	}

	@Override
	protected void onDestroy() {
		slidingMenu5.unregisterEvents();
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		// Runs after the base onCreate has injected updateNewViewHolder, so leftIbtn is available;
		// the new listener replaces the one setupViews set.
		slidingMenu5 = new NavigationSlidingMenu(this);
		updateNewViewHolder.leftIbtn.setImageResource(R.drawable.morelist);
		updateNewViewHolder.leftIbtn.setOnClickListener(new MarketingCampaignUpdateAverageActivity$1(this));
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		if (slidingMenu5 != null) {
			slidingMenu5.restoreMenuVisibility();
		}
		super.onResume();
	}
}

/*
 * Runs the campaign home screen with default group "1", matching the base default, and a fixed
 * default title. It also turns the left title button into an opener for a navigation sliding menu.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.os.Bundle;

import com.nd.hairdressing.R;
import com.nd.hairdressing.view.NavigationSlidingMenu;

public class MarketingCampaignUpdateNewActivity extends MarketingCampaignHomeActivity {
	NavigationSlidingMenu slidingMenu6;

	@Override
	protected String getDefaultGroup() {
		return "1";
	}

	@Override
	protected String getDefaultTitle() {
		return "拉新客户";
	}

	@Override
	protected void onDestroy() {
		slidingMenu6.unregisterEvents();
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		// Runs after the base onCreate has injected updateNewViewHolder, so leftIbtn is available;
		// the new listener replaces the one setupViews set.
		slidingMenu6 = new NavigationSlidingMenu(this);
		updateNewViewHolder.leftIbtn.setImageResource(R.drawable.morelist);
		updateNewViewHolder.leftIbtn.setOnClickListener(new MarketingCampaignUpdateNewActivity$1(this));
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		if (slidingMenu6 != null) {
			slidingMenu6.restoreMenuVisibility();
		}
		super.onResume();
	}
}

/*
 * Runs the campaign home screen with default group "2" and a string resource as its default title.
 * It also turns the left title button into an opener for a navigation sliding menu.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.os.Bundle;

import com.nd.hairdressing.R;
import com.nd.hairdressing.view.NavigationSlidingMenu;

public class MarketingCampaignUpdateActivityActivity extends MarketingCampaignHomeActivity {
	NavigationSlidingMenu	slidingMenu4;

	@Override
	protected String getDefaultGroup() {
		return "2";
	}

	@Override
	protected String getDefaultTitle() {
		return getString(R.string.update_activity);
	}

	@Override
	protected void onDestroy() {
		slidingMenu4.unregisterEvents();
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		// Runs after the base onCreate has injected updateNewViewHolder, so leftIbtn is available;
		// the new listener replaces the one setupViews set.
		slidingMenu4 = new NavigationSlidingMenu(this);
		updateNewViewHolder.leftIbtn.setImageResource(R.drawable.morelist);
		updateNewViewHolder.leftIbtn.setOnClickListener(new MarketingCampaignUpdateActivityActivity$1(this));
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		if (slidingMenu4 != null) {
			slidingMenu4.restoreMenuVisibility();
		}
		super.onResume();
	}
}

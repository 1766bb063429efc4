/*
 * Handles the next button of the popup that closes the add-project guide by returning to
 * HomePageActivity and closing this screen.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.view.View;

import com.nd.hairdressing.page.HomePageActivity;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;

class ServiceListActivity$6 implements NoviceGuideUtils.INextPopClick {
	final ServiceListActivity activity;

	ServiceListActivity$6(ServiceListActivity serviceListActivity) {
		activity = serviceListActivity;
	}

	@Override
	public void onNextClick(View view) {
		Intent i = new Intent(activity, HomePageActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing HomePageActivity in the task to the top and
		// finishes the activities above it.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
		activity.finish();
	}
}

/*
 * Runs when the user taps the target of the first guide step. It toggles the header menu a second
 * time, which undoes the toggle from showFirstRunGuide. It then queues the add-button step and
 * hides the view that showFirstRunGuide made visible.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;

import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

class ServiceListActivity$7$1 implements TargetViewConfig.ITargetClickLisenter {
	final ServiceListActivity$7 guideTask;

	ServiceListActivity$7$1(ServiceListActivity$7 guide) {
		guideTask = guide;
	}

	@Override
	public void onTargetClick() {
		guideTask.activity.headHolder.getRoot().toggleMenu();
		guideTask.activity.showAddButtonGuide();
		guideTask.activity.headHolder.getRoot().findViewById(2131166232)
				.setVisibility(View.GONE);
	}
}

/*
 * Keeps the activity's tab state in step with the header tabs: each change stores the new index
 * and reapplies list and add-button visibility.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.page.BaseFragmentActivity;

class ServiceListActivity$4 implements BaseFragmentActivity.OnTabChangedListener {
	final ServiceListActivity activity;

	ServiceListActivity$4(ServiceListActivity serviceListActivity) {
		activity = serviceListActivity;
	}

	@Override
	public void onTabChanged(int selectedIndex) {
		activity.tabIndex = selectedIndex;
		activity.updateTabVisibility();
	}
}

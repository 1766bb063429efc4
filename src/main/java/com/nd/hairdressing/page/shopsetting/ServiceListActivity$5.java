/*
 * Supplies the listener that ModifyNoviceTask requires for the novice status update; it does
 * nothing when notified.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.util.noviceguide.ModifyNoviceTask;

class ServiceListActivity$5 implements ModifyNoviceTask.INoviceChangeListener {
	final ServiceListActivity activity;

	ServiceListActivity$5(ServiceListActivity serviceListActivity) {
		activity = serviceListActivity;
	}

	@Override
	public void onNoviceChanged() {
	}
}

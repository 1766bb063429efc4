/*
 * Passes a tap on the highlighted title-bar right button to the activity's own click handler, so
 * the guided tap acts like a normal add-button tap.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.R;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

class ServiceListActivity$8$1 implements TargetViewConfig.ITargetClickLisenter {
	final ServiceListActivity$8 owner;

	ServiceListActivity$8$1(ServiceListActivity$8 guide) {
		owner = guide;
	}

	@Override
	public void onTargetClick() {
		owner.activity.onOtherClick(R.id.btn_title_bar_right);
	}
}

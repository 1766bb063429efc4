/*
 * Holds the title text, the campaign list and the left title button of the home layout. ViewInject
 * fills these in onCreate, before the subclasses' onPostCreate changes the left button.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class MarketingCampaignHomeActivity$UpdateNewViewHolder implements UnMixable {

	@ViewComponent(id = R.id.title_tv)
	TextView	titleTv;

	@ViewComponent(id = R.id.lv_activity)
	ListView	activityLv;

	@ViewComponent(id = R.id.ib_left)
	ImageButton	leftIbtn;
	final MarketingCampaignHomeActivity	activity;

	MarketingCampaignHomeActivity$UpdateNewViewHolder(MarketingCampaignHomeActivity activity) {
		super();
		this.activity = activity;
	}
}

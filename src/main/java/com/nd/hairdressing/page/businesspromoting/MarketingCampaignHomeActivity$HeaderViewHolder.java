/*
 * Holds the views of the list header, filled by ViewInject from their @ViewComponent ids when the
 * home activity inflates the header layout.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.view.View;
import android.widget.GridView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class MarketingCampaignHomeActivity$HeaderViewHolder implements UnMixable {

	@ViewComponent(id = R.id.gv_shop_activity)
	GridView	shopActivityGv;

	/**
	 * Separator shown only when both the shop and immediate sections are visible.
	 */
	@ViewComponent(id = R.id.immediate_modular)
	View		spanView;

	@ViewComponent(id = R.id.shop_activity)
	View		shopView;

	@ViewComponent(id = R.id.immediate_grid)
	GridView	immediateSendGv;

	@ViewComponent(id = R.id.immediate_send)
	View		immidiateView;
	final MarketingCampaignHomeActivity	activity;

	MarketingCampaignHomeActivity$HeaderViewHolder(MarketingCampaignHomeActivity activity) {
		super();
		this.activity = activity;
	}
}

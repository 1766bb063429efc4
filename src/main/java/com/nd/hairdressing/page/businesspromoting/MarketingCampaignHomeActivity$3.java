/*
 * Opens the effect screen for a campaign tapped in the main list, passing the chosen
 * JsActivityItem as an extra.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.manager.model.JsActivityItem;
import com.umeng.analytics.MobclickAgent;

class MarketingCampaignHomeActivity$3 implements AdapterView.OnItemClickListener {

	final MarketingCampaignHomeActivity	activity;

	MarketingCampaignHomeActivity$3(final MarketingCampaignHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The list has two views added as headers before its rows, the header and the footer view,
		// so positions 0 and 1 are ignored and position 2 maps to adapter item 0.
		if (position >= 2) {
			MobclickAgent.onEvent(this.activity.getBaseContext(), "static_click_activity_effect");

			final JsActivityItem item = (JsActivityItem) this.activity.activityAdapter.getItem(position - 2);
			final Intent intent = new Intent(this.activity, CampaignEffectActivity.class);
			intent.putExtra("param_activity", item);
			this.activity.startActivity(intent);
		}
	}
}

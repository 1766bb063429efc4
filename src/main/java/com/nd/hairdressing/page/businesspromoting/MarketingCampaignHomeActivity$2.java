/*
 * Handles taps on the immediate campaign type grid in the same way as the shop grid listener. It
 * reports the tapped type to analytics and opens the class ActivityInfo.fromCode returns for the
 * type code, with request code 1. It then records a count event for four of the codes.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.manager.model.JsActivityTypes;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class MarketingCampaignHomeActivity$2 implements AdapterView.OnItemClickListener {

	final MarketingCampaignHomeActivity	activity;

	MarketingCampaignHomeActivity$2(final MarketingCampaignHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id){

		// Reads from immediateTypeAdapter, the adapter bound to the immediate grid in setupViews,
		// so position needs no offset.
		final JsActivityTypes.JsActivityType type = (JsActivityTypes.JsActivityType) this.activity.immediateTypeAdapter.getItem(position);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", String.valueOf(type.getType()));
		map.put("name", type.getName());

		MobclickAgent.onEvent(this.activity.getBaseContext(), "static_click_activity", map);

		final Intent intent = new Intent(
				this.activity,
				ActivityInfo.fromCode(type.getType()).getActivityClass());
		intent.putExtra("param_title", type.getName());
		intent.putExtra("param_type", type.getType());
		// False here is the only difference from the shop grid launch, which passes true with
		// otherwise identical extras.
		intent.putExtra("param_init", false);
		this.activity.startActivityForResult(intent, 1);

		// 添加统计
		switch (type.getType()) {
			// Only codes 104, 105, 106 and 205 add a count event; every other code falls to
			// default.
			case 104:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_hykh", "tssy_hykh_jrcx", "0", null, false);
				break;
			case 105:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_hykh", "tssy_hykh_yysq", "0", null, false);
				break;
			case 106:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_hykh", "tssy_hykh_xscx", "0", null, false);
				break;
			case 205:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_tskdj", "tssy_tskdj_dxcx", "0", null, false);
				break;
			default:
				break;
		}
	}
}

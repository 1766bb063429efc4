/*
 * Handles taps on the shop campaign type grid. It looks up the tapped type and reports a click
 * event with the type code and name to the analytics service. It then opens the class that
 * ActivityInfo.fromCode returns for that code, and records one extra count event for the codes
 * listed in the switch. The screen is started with request code 1, which the home activity's
 * onActivityResult uses to reload its data.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.manager.model.JsActivityTypes;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class MarketingCampaignHomeActivity$1 implements AdapterView.OnItemClickListener {

	final MarketingCampaignHomeActivity	activity;

	MarketingCampaignHomeActivity$1(final MarketingCampaignHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id){

		// The grid's adapter is the home activity's shopTypeAdapter, so position indexes straight
		// into its items with no header offset.
		final JsActivityTypes.JsActivityType type = (JsActivityTypes.JsActivityType) this.activity.shopTypeAdapter.getItem(position);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", String.valueOf(type.getType()));
		map.put("name", type.getName());

		MobclickAgent.onEvent(this.activity.getBaseContext(), "static_click_activity", map);

		final Intent intent = new Intent(
				this.activity,
				ActivityInfo.fromCode(type.getType()).getActivityClass());
		intent.putExtra("param_title", type.getName());
		intent.putExtra("param_type", type.getType());
		// True here marks a launch from the shop grid; the immediate grid listener sends false for
		// the same extra.
		intent.putExtra("param_init", true);
		this.activity.startActivityForResult(intent, 1);

		// 添加统计
		switch (type.getType()) {
			// Codes with no case here fall to default and record nothing beyond the analytics
			// click above.
			case 1:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_lxkh", "tssy_lxkh_ddkksl", "0", null, false);
				break;
			case 2:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_lxkh", "tssy_lxkh_tjyl", "0", null, false);
				break;
			case 101:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_hykh", "tssy_hykh_qdsjf", "0", null, false);
				break;
			case 102:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_hykh", "tssy_hykh_srgh", "0", null, false);
				break;
			case 107:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_hykh", "tssy_hykh_yyysjx", "0", null, false);
				break;
			case 201:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_tskdj", "tssy_tskdj_hysj", "0", null, false);
				break;
			case 202:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_tskdj", "tssy_tskdj_czjs", "0", null, false);
				break;
			case 203:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_tskdj", "tssy_tskdj_xfjs", "0", null, false);
				break;
			case 204:
				CountStatistics.getInstance(this.activity).addEvent(this.activity, "tssy_tskdj", "tssy_tskdj_jfsc", "0", null, false);
				break;
		
			default:
				break;
		}
	}
}

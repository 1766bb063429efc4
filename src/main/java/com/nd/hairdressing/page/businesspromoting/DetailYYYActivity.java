/*
 * Variant of the campaign detail screen that uses its own layout and runs in single-coupon mode.
 * It shows a fixed tips text that ignores the customer count. It shows a switch tip only when the
 * switch is unchecked, and onCreate also sets a hint on the tips input.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.os.Bundle;

import com.nd.hairdressing.R;

public class DetailYYYActivity extends
		MarketingCampaignDetailActivity {

	@Override
	public int getLayoutResId() {
		return R.layout.businesspromoting_mc_detail_yyy_activity;
	}
	
	@Override
	public int getSwitchTipsResId(boolean isChecked) {
		// When unchecked it gives bspf_coupon_start_helper; when checked it gives 0.
		return isChecked ? 0 : R.string.bspf_coupon_start_helper;
	}
	
	@Override
	protected void setSelectedCustomerCount(String count) {
		viewHolder.activityStrategyTipsTv.setText(getString(R.string.bspf_who_may_join_yyy));
		super.setSelectedCustomerCount(count);
	}
	
	@Override
	protected boolean isSingleCoupon() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewHolder.tipsEt.setHint(R.string.yysq_publish_tips_hint);
		viewHolder.activityStrategyTipsTv.setText(getString(R.string.bspf_who_may_join_yyy));
	}
}

package com.nd.hairdressing.page.businesspromoting;

import com.nd.hairdressing.R;

/**
 * 充值奖赏界面
 */
public class DetailCZJSActivity extends MarketingCampaignDetailActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.businesspromoting_mc_detail_czjs_activity;
    }

    @Override
    public int getSwitchTipsResId(boolean isEnabled) {
        return isEnabled ? R.string.bspf_switch_on_czjs : R.string.bspf_switch_off_czjs;
    }
}

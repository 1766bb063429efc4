package com.nd.hairdressing.page.businesspromoting;

import com.nd.hairdressing.R;

/**
 * 消费奖赏界面
 */
public class DetailXFJSActivity extends MarketingCampaignDetailActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.businesspromoting_mc_detail_xfjs_activity;
    }

    @Override
    public int getSwitchTipsResId(boolean isEnabled) {
        return isEnabled ? R.string.bspf_switch_on_xfjs : R.string.bspf_switch_off_xfjs;
    }
}

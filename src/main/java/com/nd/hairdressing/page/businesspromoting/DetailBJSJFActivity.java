package com.nd.hairdressing.page.businesspromoting;

import com.nd.hairdressing.R;

/**
 * 送积分活动(类型 103)界面
 */
public class DetailBJSJFActivity extends MarketingCampaignDetailActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.businesspromoting_mc_detail_bjsjf_activity;
    }

    @Override
    public int getSwitchTipsResId(boolean isEnabled) {
        return isEnabled ? R.string.bspf_switch_on_bjsjf : R.string.bspf_switch_off_bjsjf;
    }
}

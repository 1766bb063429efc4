package com.nd.hairdressing.page.businesspromoting;

import com.nd.hairdressing.R;

/**
 * 签到送积分界面
 */
public class DetailQDSJFActivity extends MarketingCampaignDetailActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.businesspromoting_mc_detail_qdsjf_activity;
    }

    @Override
    public int getSwitchTipsResId(boolean isEnabled) {
        return isEnabled ? R.string.bspf_switch_on_qdsjf : R.string.bspf_switch_off_qdsjf;
    }
}

/*
 * Supplies its own layout and picks one of two switch tip strings, depending on whether the switch
 * is enabled.
 */
package com.nd.hairdressing.page.businesspromoting;

/**
 * 会员升级界面
 */
public class DetailHYSJActivity extends MarketingCampaignDetailActivity {

    @Override
    public int getLayoutResId() {
        return 2130903082;
    }

    @Override
    public int getSwitchTipsResId(boolean isEnabled) {
        return isEnabled ? 2131296615 :
                2131296616;
    }
}

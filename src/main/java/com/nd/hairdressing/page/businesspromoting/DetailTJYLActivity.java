/*
 * Configures MarketingCampaignDetailActivity with its own layout and separate switch tips strings
 * for the on and off states.
 */
package com.nd.hairdressing.page.businesspromoting;

public class DetailTJYLActivity extends MarketingCampaignDetailActivity {
    @Override
    public int getSwitchTipsResId(boolean switchStatus) {
        return switchStatus ? 2131296626 : 2131296627;
    }

    @Override
    public int getLayoutResId() {
        return 2130903089;
    }
}

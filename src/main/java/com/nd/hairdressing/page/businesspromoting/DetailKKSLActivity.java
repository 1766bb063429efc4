/*
 * Configures MarketingCampaignDetailActivity with its own layout and a different switch tips
 * string for the on and off states.
 */
package com.nd.hairdressing.page.businesspromoting;

public class DetailKKSLActivity extends MarketingCampaignDetailActivity {
    @Override
    public int getSwitchTipsResId(boolean switchStatus) {
        return switchStatus ? 2131296618 : 2131296619;
    }

    @Override
    public int getLayoutResId() {
        return 2130903086;
    }
}

/*
 * Configures MarketingCampaignDetailActivity with its own layout; the switch tips id is 0 when on
 * and a fixed string when off.
 */
package com.nd.hairdressing.page.businesspromoting;

public class DetailSRGHActivity extends MarketingCampaignDetailActivity {
    @Override
    public int getSwitchTipsResId(boolean switchStatus) {
        return switchStatus ? 0 : 2131296625;
    }

    @Override
    public int getLayoutResId() {
        return 2130903088;
    }
}

/*
 * Configures MarketingCampaignDetailActivity with its own layout and on/off switch tips, and
 * reports true from isSingleCoupon to the base class.
 */
package com.nd.hairdressing.page.businesspromoting;

public class DetailXYHActivity extends MarketingCampaignDetailActivity {
    @Override
    public int getSwitchTipsResId(boolean isChecked) {
        return isChecked ? 2131296631 : 2131296632;
    }

    @Override
    public int getLayoutResId() {
        return 2130903092;
    }

    @Override
    protected boolean isSingleCoupon() {
        return true;
    }
}

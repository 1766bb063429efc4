/*
 * Configures MarketingCampaignDetailActivity with switch tips id 0 for both states, writes the
 * selected customer count into the strategy tips line before the base class handles it, and starts
 * GetStrategyNumTask before the base onPostCreate.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.os.Bundle;

public class DetailJRCXActivity extends MarketingCampaignDetailActivity {
    @Override
    public int getSwitchTipsResId(boolean isChecked) {
        return 0;
    }

    @Override
    protected void setSelectedCustomerCount(String count) {
        viewHolder.activityStrategyTipsTv.setText(getString(2131296617, count));
        super.setSelectedCustomerCount(count);
    }

    @Override
    public int getLayoutResId() {
        return 2130903085;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        new GetStrategyNumTask(this).start();

        super.onPostCreate(savedInstanceState);
    }
}

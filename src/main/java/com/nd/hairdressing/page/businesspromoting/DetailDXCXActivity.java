/*
 * Supplies its own layout and a switch tip id of 0, and writes the selected customer count into
 * the strategy tip before the base class handles the count as well.
 */
package com.nd.hairdressing.page.businesspromoting;

/**
 * 定向促销界面
 */
public class DetailDXCXActivity extends MarketingCampaignDetailActivity {

    @Override
    public int getLayoutResId() {
        return 2130903080;
    }

    @Override
    public int getSwitchTipsResId(boolean isEnabled) {
        return 0;
    }

    @Override
    protected void setSelectedCustomerCount(String no) {
        viewHolder.activityStrategyTipsTv.setText(getString(2131296614,
                no));
        super.setSelectedCustomerCount(no);
    }
}

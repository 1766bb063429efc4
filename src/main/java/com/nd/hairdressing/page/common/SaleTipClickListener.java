/*
 * Hides the business record guide overlay when it is tapped; WebActivity.showSaleGuide attaches
 * this listener.
 */
package com.nd.hairdressing.page.common;

import android.view.View;

class SaleTipClickListener implements View.OnClickListener {


    final WebActivity activity;

    SaleTipClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saleGuideTips.hide();
    }
}

/*
 * Handles the right title button on the business record page. It first records a statistics event,
 * then opens the business record search page through Utils.openWebPage.
 */
package com.nd.hairdressing.page.common;

import android.view.View;

import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.statistics.CountStatistics;

class BusinessLogClickListener implements View.OnClickListener {


    final WebActivity activity;

    BusinessLogClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CountStatistics.getInstance(activity).onEvent(activity, "dwgl_yyjl", "dwgl_yyjl_ss", "0", null, false);
        Utils.openWebPage(activity, RequestUrl.BUSINESS_RECORD_SEARCH);
    }
}

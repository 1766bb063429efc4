/*
 * Handles the right title button on the operation log page. It first records a statistics event,
 * then opens the operation log search page through Utils.openWebPage.
 */
package com.nd.hairdressing.page.common;

import android.view.View;

import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.statistics.CountStatistics;

class OperationLogClickListener implements View.OnClickListener {


    final WebActivity activity;

    OperationLogClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CountStatistics.getInstance(activity).onEvent(activity, "dwgl_czrz", "dwgl_czrz_ss", "0", null, false);
        Utils.openWebPage(activity, RequestUrl.OPERATION_LOG_SEARCH);
    }
}

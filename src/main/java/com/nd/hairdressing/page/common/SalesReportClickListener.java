/*
 * Handles the right title button on the sales report page. It records a statistics event, then
 * opens the date range picker pre-filled with the activity's current dateType, startDate and
 * endDate; WebActivity's SaleDateSelect event handler updates those fields.
 */
package com.nd.hairdressing.page.common;

import android.view.View;

import com.nd.hairdressing.page.shopmanager.invoicing.InvoicingSaleDateSelectActivity;
import com.nd.hairdressing.util.statistics.CountStatistics;

class SalesReportClickListener implements View.OnClickListener {


    final WebActivity activity;

    SalesReportClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CountStatistics.getInstance(activity).onEvent(activity, "dwgl_jxc_xlbb", "dwgl_jxc_xlbb_rqsx", "0", null, false);
        InvoicingSaleDateSelectActivity.launch(activity, activity.dateType, activity.startDate, activity.endDate);
    }
}

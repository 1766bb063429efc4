/*
 * Handles the end-date picker's result: it stores the picked day at 23:59:59 as endTime in
 * milliseconds, marks the range as custom (type 3), clears the preset boxes and refreshes only the
 * end label.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import com.nd.hairdressing.common.utils.TimeUtil;
import com.nd.hairdressing.util.DialogUtils;

import java.util.Calendar;

class InvoicingSaleDateSelectActivity$3 implements DialogUtils.DateDialogClick {
    final InvoicingSaleDateSelectActivity activity;

    InvoicingSaleDateSelectActivity$3(InvoicingSaleDateSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        activity.dateType = 3;

        activity.viewHolder.monthCb.setChecked(false);
        activity.viewHolder.quarterCb.setChecked(false);
        activity.viewHolder.yearCb.setChecked(false);

        Calendar calendar = Calendar.getInstance();

        // 23:59:59 makes the range include the whole chosen day, which is how the preset ranges
        // end too.
        calendar.set(year, month, day, 23, 59, 59);
        activity.endTime = calendar.getTimeInMillis();

        activity.viewHolder.endTv.setText(TimeUtil.formatTime(activity.endTime,
                "yyyy年MM月dd日"));
    }
}

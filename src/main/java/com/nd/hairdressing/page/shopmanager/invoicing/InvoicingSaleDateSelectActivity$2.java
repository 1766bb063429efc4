/*
 * Handles the start-date picker's result: it stores the picked day at 00:00:00 as startTime in
 * milliseconds, marks the range as custom (type 3), clears all three preset boxes and refreshes
 * only the start label, leaving endTime as it was.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import com.nd.hairdressing.common.utils.TimeUtil;
import com.nd.hairdressing.util.DialogUtils;

import java.util.Calendar;

class InvoicingSaleDateSelectActivity$2 implements DialogUtils.DateDialogClick {
    final InvoicingSaleDateSelectActivity activity;

    InvoicingSaleDateSelectActivity$2(InvoicingSaleDateSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        activity.dateType = 3;

        // Unchecking fires the preset listener with false, and the select methods ignore false, so
        // this new start is not overwritten.
        activity.viewHolder.monthCb.setChecked(false);
        activity.viewHolder.quarterCb.setChecked(false);
        activity.viewHolder.yearCb.setChecked(false);

        Calendar calendar = Calendar.getInstance();

        calendar.set(year, month, day, 0, 0, 0);
        activity.startTime = calendar.getTimeInMillis();

        activity.viewHolder.startTv.setText(TimeUtil.formatTime(activity.startTime,
                "yyyy年MM月dd日"));

    }
}

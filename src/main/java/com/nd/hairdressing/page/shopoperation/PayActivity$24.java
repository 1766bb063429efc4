/*
 * Runs when the date dialog is confirmed. It formats the picker's date, starts a
 * PayActivity$UpdateTimeTask with the current task id and that date, and then dismisses the
 * dialog.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.DialogInterface;

class PayActivity$24 implements DialogInterface.OnClickListener {
    final PayActivity activity;

    PayActivity$24(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { String datetime = String.format("%d-%02d-%02d", new Object[] { Integer.valueOf(this.activity.datePicker.getYear()), Integer.valueOf(this.activity.datePicker.getMonth() + 1), Integer.valueOf(this.activity.datePicker.getDayOfMonth()) });
        new PayActivity$UpdateTimeTask(this.activity, this.activity, 2131296570).startTask(this.activity.modelData.getTask().getBasic().getId(), datetime);
        dialog.dismiss();
    }
}

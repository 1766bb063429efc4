/*
 * Confirm-button listener for showDatePickerDialog that reads the picker's current date at click
 * time and passes it to the caller's DateDialogClick. The month comes from DatePicker.getMonth and
 * is zero-based, so a date in March is passed as 2.
 */
package com.nd.hairdressing.util;

import android.content.DialogInterface;
import android.widget.DatePicker;

final class DialogUtils$3 implements DialogInterface.OnClickListener {

    final DatePicker picker;
    final DialogUtils.DateDialogClick click;

    DialogUtils$3(DatePicker picker, DialogUtils.DateDialogClick click) {
        this.picker = picker;
        this.click = click;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        int year = picker.getYear();
        int month = picker.getMonth();
        int day = picker.getDayOfMonth();
        click.onDateSelected(year, month, day);
    }

}

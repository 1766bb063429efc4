/*
 * Ignores date changes, because the dialog reads the picker only on confirm.
 */
package com.nd.hairdressing.util;

import android.widget.DatePicker;

final class DialogUtils$2 implements DatePicker.OnDateChangedListener {

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {}
}

/*
 * Date-change listener with an empty body; the picked date is read from datePicker only when
 * PayActivity$24's confirm handler runs.
 */
package com.nd.hairdressing.page.shopoperation;

import android.widget.DatePicker;

class PayActivity$23 implements DatePicker.OnDateChangedListener {
    final PayActivity activity;

    PayActivity$23(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {}
}

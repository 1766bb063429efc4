/*
 * Routes check-state changes of the month, quarter and year preset boxes to the activity's static
 * entry points, passing the new state through unchanged; the activity's select methods act only
 * when a box becomes checked.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.widget.CompoundButton;

import com.nd.hairdressing.R;

class InvoicingSaleDateSelectActivity$1 implements CompoundButton.OnCheckedChangeListener {
    final InvoicingSaleDateSelectActivity activity;

    InvoicingSaleDateSelectActivity$1(InvoicingSaleDateSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Switching on the view id lets one listener instance serve all three boxes registered in
        // initViews; any other id is ignored.
        switch (buttonView.getId()) {
            case R.id.check_box_month:
                InvoicingSaleDateSelectActivity.onMonthChecked(activity, isChecked);
                break;

            case R.id.check_box_month_quarter:
                InvoicingSaleDateSelectActivity.onQuarterChecked(activity, isChecked);
                break;

            case R.id.check_box_month_start_year:
                InvoicingSaleDateSelectActivity.onYearChecked(activity, isChecked);
                break;

            default:
                break;
        }
    }
}

package com.nd.hairdressing.util;

public interface DialogUtils$DateDialogClick {

    /**
     * month is zero-based, as in DatePicker (January is 0).
     */
    public void onDateSelected(int year, int month, int day);
}

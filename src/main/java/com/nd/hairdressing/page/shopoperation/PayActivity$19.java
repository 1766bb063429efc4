/*
 * Dialog button handler that finishes PayActivity with RESULT_OK, so a caller that started it for
 * a result receives a success code.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.DialogInterface;

class PayActivity$19 implements DialogInterface.OnClickListener {
    final PayActivity activity;

    PayActivity$19(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish(); }
}

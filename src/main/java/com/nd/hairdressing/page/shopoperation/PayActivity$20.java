/*
 * Dialog button handler with an empty body, so a click runs no code of its own.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.DialogInterface;

class PayActivity$20 implements DialogInterface.OnClickListener {
    final PayActivity activity;

    PayActivity$20(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}

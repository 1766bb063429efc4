/*
 * Dialog button handler whose only action is to dismiss the dialog it was clicked in.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.DialogInterface;

class PayActivity$25 implements DialogInterface.OnClickListener {
    final PayActivity activity;

    PayActivity$25(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}

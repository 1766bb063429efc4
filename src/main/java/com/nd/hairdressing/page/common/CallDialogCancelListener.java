/*
 * Negative button of the call confirmation dialog that WebClient builds. It does nothing, so the
 * dialog just closes and no call is placed.
 */
package com.nd.hairdressing.page.common;

import android.content.DialogInterface;

class CallDialogCancelListener implements DialogInterface.OnClickListener {
    final WebClient client;

    CallDialogCancelListener(WebClient client) {
        this.client = client;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

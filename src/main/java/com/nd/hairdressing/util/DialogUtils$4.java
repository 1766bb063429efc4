/*
 * Cancel-button listener for the date picker dialog that closes the dialog explicitly.
 */
package com.nd.hairdressing.util;

import android.content.DialogInterface;

final class DialogUtils$4 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Cancel-button listener for showConfirmDialog that runs no action of its own.
 */
package com.nd.hairdressing.util;

import android.content.DialogInterface;

final class DialogUtils$1 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}

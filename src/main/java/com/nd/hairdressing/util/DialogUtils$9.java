/*
 * Hides the soft keyboard whenever the edit dialog closes, whatever closed it. The stored context
 * is cast to Activity, so showEditDialog must be given an Activity or the dismissal throws
 * ClassCastException.
 */
package com.nd.hairdressing.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.hairdressing.common.utils.SystemUtil;

final class DialogUtils$9 implements DialogInterface.OnDismissListener {

    final Context context;

    DialogUtils$9(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SystemUtil.hideSoftKeyboard((Activity) context);
    }

}

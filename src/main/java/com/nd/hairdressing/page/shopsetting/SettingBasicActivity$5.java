/*
 * Cancel handler of the open-time dialog: it only closes the dialog, so neither the salon nor the
 * server changes.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.DialogInterface;

class SettingBasicActivity$5 implements android.content.DialogInterface.OnClickListener {

    final SettingBasicActivity activity;

    SettingBasicActivity$5(SettingBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Input dialog for a new title name; confirming starts the add task under the activity's current
 * position.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hairdressing.view.CustomEditDialog;

class TitleInfoActivity$2 extends CustomEditDialog {
    final TitleInfoActivity activity;

    TitleInfoActivity$2(TitleInfoActivity activity, Context context, String dialogTitle) {
        super(context, dialogTitle);
        this.activity = activity;
    }

    @Override
    protected void onTextConfirmed(DialogInterface dialog, String text) {
        // No initial text is given, so the field starts empty; the task dismisses this dialog only
        // after a non-null result.
        new TitleInfoActivity$AddTitleTask(activity, activity, activity.position, text, dialog).execute();
    }
}

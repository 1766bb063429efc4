/*
 * Edit dialog opened from a title's options menu, prefilled with that title's current name;
 * confirming starts the update task for that title with the typed text.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hairdressing.view.CustomEditDialog;

class TitleInfoActivity$1$1$1 extends CustomEditDialog {
    final TitleInfoActivity$1$1 optionListener;

    TitleInfoActivity$1$1$1(TitleInfoActivity$1$1 optionListener, Context context, String dialogTitle, String text) {
        super(context, dialogTitle, text);
        this.optionListener = optionListener;
    }

    @Override
    protected void onTextConfirmed(DialogInterface dialog, String text) {
        // The activity is passed as both owner and context, and the JsTitle comes before the new
        // name; the dialog is handed over so the task can dismiss it in onResult.
        new TitleInfoActivity$UpdateTitleTask(optionListener.itemClickListener.activity,
                optionListener.itemClickListener.activity, optionListener.itemClickListener.activity.position,
                optionListener.title, text, dialog).execute();
    }
}

/*
 * Shows a password-reset edit dialog whose confirmed text starts a PayActivity$ResetPasswordTask.
 * The task receives the activity twice, the dialog, the current pay card's id, that card's account
 * id and the typed text. modelData must therefore already hold a pay card with an account when the
 * user confirms.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hairdressing.view.CustomEditDialog;

class PayActivity$13$1 extends CustomEditDialog {
    final PayActivity$13 clickListener;

    PayActivity$13$1(PayActivity$13 clickListener, Context context, String title, String text, int inputType) {
        super(context, title, text, inputType);
        this.clickListener = clickListener;
    }

    @Override
    protected void onTextConfirmed(DialogInterface dialog, String text) { new PayActivity$ResetPasswordTask(this.clickListener.activity, this.clickListener.activity, dialog, this.clickListener.activity.modelData.getPayCard().getId(), this.clickListener.activity.modelData.getPayCard().getAccount().getAccountID(), text).startTask(); }
}

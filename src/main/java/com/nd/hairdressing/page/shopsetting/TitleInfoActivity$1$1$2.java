/*
 * Confirmation dialog for deleting one title: confirming starts the delete task with the title's
 * id and the activity's position, while cancelling does nothing.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.view.CustomAlertDialog;

class TitleInfoActivity$1$1$2 extends CustomAlertDialog {
    final TitleInfoActivity$1$1 optionListener;

    TitleInfoActivity$1$1$2(TitleInfoActivity$1$1 optionListener, Context context, String message) {
        super(context, message);
        this.optionListener = optionListener;
    }

    @Override
    protected void onConfirm() {
        // Only the id is sent; the task later finds the local entry again by the id string that
        // deleteTitle returns.
        new TitleInfoActivity$DeleteTitleTask(optionListener.itemClickListener.activity,
                optionListener.itemClickListener.activity, optionListener.itemClickListener.activity.position,
                optionListener.title.getId()).execute();

    }

    /**
     * Cancelling leaves the title and the list untouched.
     */
    @Override
    protected void onCancel() {

    }
}

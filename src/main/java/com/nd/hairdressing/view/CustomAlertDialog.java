/*
 * Builds a confirm/cancel alert dialog through the app's NDAlertDialog builder; subclasses supply
 * the button actions in onConfirm() and onCancel(). Each button dismisses the dialog before
 * calling its hook, and each createDialog() call builds a new dialog.
 */
package com.nd.hairdressing.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.nd.hairdressing.view.alertdialog.NDAlertDialog.Builder;

public abstract class CustomAlertDialog {
    protected Context context;
    /**
     * Icon and button labels have no setters, so every dialog uses these defaults; only the title
     * and message vary by constructor.
     */
    private int iconResId = android.R.drawable.ic_dialog_alert;
    private String message = "提示信息";
    private String title = "提示";
    private String positiveText = "确认";
    private String negativeText = "取消";
    private Builder dialogBuilder;

    /**
     * This constructor keeps the default title.
     */
    public CustomAlertDialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public CustomAlertDialog(Context context, String title, String message) {
        this.context = context;
        this.message = message;
        this.title = title;
    }

    protected abstract void onConfirm();

    protected abstract void onCancel();

    /**
     * The dialog is created but not shown here; showing it is left to the caller.
     */
    public AlertDialog createDialog() {

        dialogBuilder = new Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setTitle(title);
        dialogBuilder.setIcon(iconResId);
        dialogBuilder.setPositiveButton(positiveText, new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onConfirm();
            }
        });
        dialogBuilder.setNegativeButton(negativeText, new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onCancel();
            }
        });
        return dialogBuilder.create();
    }
}

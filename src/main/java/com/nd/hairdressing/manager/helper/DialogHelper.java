/*
 * Builds three modal dialogs on an Activity and shows each at once. The first is a confirmation
 * whose confirm finishes the activity. The second is a one-button notice that reports its closing
 * to a listener. The third is a confirm/cancel dialog that forwards both clicks to a callback.
 */
package com.nd.hairdressing.manager.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.nd.hairdressing.page.businesspromoting.ConfirmCancelCallBack;
import com.nd.hairdressing.view.CustomAlertDialog;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

public final class DialogHelper {
     
    /**
     * 放弃编辑
     */
    public static void showDiscardDialog(final Activity activity) {
        new CustomAlertDialog(activity,
        		"\u662f\u5426\u653e\u5f03\u5df2\u6709\u7f16\u8f91\u5185\u5bb9\uff1f") {

            @Override
            protected void onConfirm() {
                // Confirm finishes the given activity; cancel leaves it open.
                activity.finish();
            }

            @Override
            protected void onCancel() {
            }
        }.createDialog().show();
    }

    /**
     * 提示信息，对话框关闭后回调 listener
     */
    public static void tipMessage(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        // With a null click listener the button still closes the dialog, which then triggers the
        // dismiss listener set below.
        AlertDialog dialog = new NDAlertDialog.Builder(activity).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", null).create();
        // A null listener means nothing extra happens on dismissal.
        dialog.setOnDismissListener(listener);
        dialog.show();
    }

    /**
     * 确定/取消对话框，按钮交给 callBack，关闭对话框由 callBack 负责
     */
    public static void showOkCancelDialogWithCallBack(Activity activity, String message, final ConfirmCancelCallBack callBack) {
        new NDAlertDialog.Builder(activity).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The casts rely on the Builder producing an AlertDialog, so the clicked
                        // button can be looked up by its which value and passed with the dialog.
                        callBack.onOkClicked((Dialog) dialog, ((AlertDialog) dialog).getButton(which));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onCancelClicked((Dialog) dialog, ((AlertDialog) dialog).getButton(which));
                    }
                }).create().show();
    }
}

package com.nd.hairdressing.manager.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.nd.hairdressing.page.businesspromoting.ConfirmCancelCallBack;

import com.nd.hairdressing.view.CustomAlertDialog;

public final class DialogHelper {
     
    /**
     * 放弃编辑
     */
    public static void showDiscardDialog(final Activity activity) {
        // Confirming finishes the given activity. Cancelling does nothing here, so the activity
        // stays open.
        new CustomAlertDialog(activity,
        		"\u662f\u5426\u653e\u5f03\u5df2\u6709\u7f16\u8f91\u5185\u5bb9\uff1f") {

            @Override
            protected void onConfirm() {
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
    public static void tipMessage(Activity activity, String message,
            DialogInterface.OnDismissListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnDismissListener(listener);
        dialog.show();
    }

    /**
     * 确定/取消对话框，按钮点击交给 callBack，关闭对话框由 callBack 负责
     */
    public static void showOkCancelDialogWithCallBack(Activity activity, String message,
            final ConfirmCancelCallBack callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callBack.onOkClicked(dialog, v);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callBack.onCancelClicked(dialog, v);
            }
        });
    }
}

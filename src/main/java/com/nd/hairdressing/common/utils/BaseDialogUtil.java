package com.nd.hairdressing.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 基础对话框、提示
 */
public class BaseDialogUtil {

    /**
     * 进度框，由调用方show
     *
     * @param theme 0为默认主题
     */
    public static Dialog createProgressDialog(Context context, int theme, String message,
                                              DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context, theme);
        dialog.setMessage(message);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /**
     * 只带确定按钮的提示框
     *
     * @param iconId 0为不显示图标
     */
    public static Dialog showAlertDialog(Context context, String message, int iconId) {
        return new AlertDialog.Builder(context).setIcon(iconId).setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    public static Dialog showMessageDialog(Context context, String message, int iconId) {
        return showAlertDialog(context, message, iconId);
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showMessage(Context context, String message, int duration) {
        showToast(context, message, duration);
    }
}

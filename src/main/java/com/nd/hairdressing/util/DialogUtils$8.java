/*
 * Cancel-button listener for showEditDialog. showEditDialog turns the dialog's mAutoDismiss off,
 * so pressing cancel alone would not close it. This listener sets the flag back on through
 * reflection and then dismisses the dialog. If a field lookup fails, the exception is printed and
 * the dialog stays open.
 */
package com.nd.hairdressing.util;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogUtils$8 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Field field = dialog.getClass().getDeclaredField("mAlert");
            field.setAccessible(true);
            // 获得mAlert变量的值
            Object obj = field.get(dialog);
            field = obj.getClass().getDeclaredField("mAutoDismiss");
            field.setAccessible(true);
            // 恢复mAutoDismiss为true，然后关闭对话框
            field.set(obj, true);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

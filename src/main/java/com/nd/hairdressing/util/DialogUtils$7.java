/*
 * Confirm-button listener for showEditDialog. It shows an alert with the caller's message when the
 * text is empty, or, when allowEmpty is set, when StringUtil.toInt(result, 0) gives 0. In that
 * case the dialog stays open, because showEditDialog turned its auto-dismiss off. Otherwise it
 * passes the text to the EditDialogClick callback and closes the dialog itself.
 */
package com.nd.hairdressing.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.hairdressing.common.utils.BaseDialogUtil;
import com.nd.hairdressing.common.utils.StringUtil;

import java.lang.reflect.Field;

final class DialogUtils$7 implements DialogInterface.OnClickListener {

    final EditText editText;
    final boolean allowEmpty;
    final Context context;
    final String message;
    final DialogUtils.EditDialogClick click;

    DialogUtils$7(EditText editText, boolean allowEmpty, Context context, String message, DialogUtils.EditDialogClick click) {

        this.editText = editText;
        this.allowEmpty = allowEmpty;
        this.context = context;
        this.message = message;
        this.click = click;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String result = editText.getText().toString();
        // With allowEmpty set, text that converts to 0 is rejected even though it is not empty;
        // with allowEmpty unset, any non-empty text passes.
        if ((allowEmpty && StringUtil.toInt(result, 0) == 0) || TextUtils.isEmpty(result)) {

            BaseDialogUtil.showAlertDialog(context, message, 0);
        } else {
            // The callback runs before the dialog closes. If the reflection below throws, the
            // callback has still run but the dialog stays open.
            click.onTextConfirmed(result);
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

}

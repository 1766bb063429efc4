/*
 * Builds a non-cancelable dialog holding one EditText, optionally prefilled and given an input
 * type, and passes the trimmed text to the subclass's onTextConfirmed() when the positive button
 * is pressed. The negative button closes the dialog only when the API manager's novice status is
 * 5, through the overridable dismissDialog() hook.
 */
package com.nd.hairdressing.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog.Builder;

public abstract class CustomEditDialog
{
    protected Context                context;
    private String                   defaultText  = "";
    /**
     * -1 keeps the EditText's default input type; any value of 0 or more is applied to the field.
     */
    private int                      inputType    = -1;
    private String                   title;
    private String                   positiveText = "确认";
    private String                   negativeText = "取消";
    private Builder dialogBuilder;

    public CustomEditDialog(Context context, String _title)
    {
        this(context, _title, null);
    }

    public CustomEditDialog(Context context, String _title, String _defaultText)
    {
        this(context, _title, _defaultText, -1);
    }

    public CustomEditDialog(Context context, String _title, String _defaultText, int _inputType)
    {
        this.context = context;
        this.title = _title;
        this.defaultText = _defaultText;
        this.inputType = _inputType;
    }

    protected abstract void onTextConfirmed(DialogInterface dialog, String text);

    public AlertDialog createDialog()
    {
        dialogBuilder = new Builder(context);
        final EditText text = new EditText(context);
        // A null default leaves the field empty; otherwise the cursor is placed after the last
        // character.
        if (defaultText != null)
        {
            text.setText(defaultText);
            text.setSelection(defaultText.length());
        }
        if (inputType > -1)
        {
            text.setInputType(inputType);
        }
        dialogBuilder.setView(text);
        if (title != null)
        {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setPositiveButton(positiveText, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Blank or whitespace-only input shows a toast and skips onTextConfirmed. This
                // handler calls no dismiss(), so closing is left to onTextConfirmed through the
                // dialog it receives.
                String guard = text.getText().toString().trim();
                if (StringUtil.isEmpty(guard))
                {
                    Toast.makeText(context, "请输入文本", Toast.LENGTH_LONG).show();
                }
                else
                {
                    onTextConfirmed(dialog, guard);
                }
            }
        });
        dialogBuilder.setNegativeButton(negativeText, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // 仅在状态为5时才允许取消关闭
                if(ApiManager.getInstance().getNoviceStatus2() == 5){
                    // Closing goes through the protected hook, so a subclass can change what
                    // cancel does.
                    dismissDialog(dialog);
                }
            }
        });
        // setCancelable(false) keeps the back key and outside touches from closing the dialog, so
        // closing depends on the button handlers.
        return dialogBuilder.setCancelable(false).create();
    }

    // 取消时直接关闭
    protected void dismissDialog(DialogInterface dialog){
        dialog.dismiss();
    }
}

/*
 * Sends the old, new and confirmation passwords to the API and dismisses the given dialog once the
 * result is delivered.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class PayActivity$ResetPasswordTask extends NdTask
{

    @Override
    protected Object runTask(Object params[])
    {
        try
        {
            // No matching or empty checks are made here; the three strings go to resetPassword as
            // given.
            ApiManager.getInstance(context).resetPassword(oldPassword, newPassword, confirmPassword);
            return null;
        }
        catch (NdException error)
        {
            // Returned rather than thrown, so it becomes the task's result object.
            return error;
        }
    }

    @Override
    protected void onResult(Object resultData)
    {
        // The dialog is closed whatever resultData holds, since the value is not inspected.
        dialog.dismiss();
    }

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private DialogInterface dialog;
    final PayActivity activity;

    public PayActivity$ResetPasswordTask(PayActivity activity, Context context, DialogInterface dialog, String oldPassword, String newPassword, String confirmPassword)
    {
        super(context);
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.dialog = dialog;
    }
}

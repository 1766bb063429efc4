package com.nd.hairdressing.manager.helper;

import android.app.Activity;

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
}

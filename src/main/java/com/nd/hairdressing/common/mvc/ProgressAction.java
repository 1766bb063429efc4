/*
 * Extends Action so a progress dialog appears in onStart and is dismissed in onFinish, bracketing
 * compute. The message and showProgress flag are set fluently before starting; with no context or
 * with showProgress false no dialog is made.
 */
package com.nd.hairdressing.common.mvc;

import android.app.Dialog;

import com.nd.hairdressing.common.utils.BaseDialogUtil;

/**
 * 带进度框的执行
 *
 */
public abstract class ProgressAction<T> extends Action<T> {
    private Dialog dialog;
    private String message;
    private boolean showProgress = true;

    public ProgressAction<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    public ProgressAction<T> setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    @Override
    public void onStart() {
        if (context != null && showProgress) {
            // A dialog already showing is reused instead of stacking a second one.
            if (dialog == null || !dialog.isShowing()) {
                dialog = BaseDialogUtil.createProgressDialog(context, 0, message, null);
            }
            // Exceptions from show and dismiss are swallowed so a window problem does not break
            // the action's chain.
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
        super.onStart();
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
            }
        }
        super.onFinish();
    }
}

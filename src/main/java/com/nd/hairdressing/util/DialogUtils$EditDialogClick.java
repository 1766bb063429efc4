package com.nd.hairdressing.util;

/**
 * 提示框中显示Textview的回调接口
 */
public interface DialogUtils$EditDialogClick {
    /**
     * Called only with non-empty text, before the dialog is closed.
     */
    public void onTextConfirmed(String text);
}

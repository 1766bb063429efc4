package com.nd.hairdressing.page.businesspromoting;

import android.app.Dialog;
import android.view.View;

/**
 * 确定/取消对话框的按钮回调，关闭对话框由实现方负责
 */
public interface ConfirmCancelCallBack {
	public void onOkClicked(Dialog dialog, View view);

	public void onCancelClicked(Dialog dialog, View view);
}

package com.nd.hairdressing.util;

import android.app.Activity;
import android.view.WindowManager;

import com.nd.hairdressing.common.utils.SystemUtil;

public final class KeyBoardUtils {

    public static void hideKeyboard(Activity activity) {
        SystemUtil.hideSoftKeyboard(activity);
    }

    public static void hideSoftInput(Activity activity) {
        SystemUtil.hideSoftKeyboard(activity);
    }

    /**
     * 键盘弹出时缩小窗口，输入框和按钮留在键盘之上
     */
    public static void adjustSoftInput(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}

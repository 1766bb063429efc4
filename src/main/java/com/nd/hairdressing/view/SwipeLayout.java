package com.nd.hairdressing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 引导提示用的布局，HINT_* 为提示相对目标 View 的位置。
 */
public class SwipeLayout extends FrameLayout {

    // 提示在目标的左上方
    public static final int HINT_LEFT_TOP = 0;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

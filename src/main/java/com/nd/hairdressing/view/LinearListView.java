package com.nd.hairdressing.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索结果、客户列表行里的卡片列表，即 LinearView。
 */
public class LinearListView extends LinearView {

    public LinearListView(Context context) {
        super(context);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.nd.hairdressing.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hairdressing.widget.common.StaticListView;

/**
 * 客户资料页的卡片列表，即 StaticListView。
 */
public class SimpleListView extends StaticListView {

    public SimpleListView(Context context) {
        super(context);
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

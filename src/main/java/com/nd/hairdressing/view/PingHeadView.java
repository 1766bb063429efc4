package com.nd.hairdressing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hairdressing.R;

/**
 * 带固定页头页面的页头：标题栏下方有一块可展开/收起的说明菜单（R.id.ll_head_menu）。
 */
public class PingHeadView extends LinearLayout {

    public PingHeadView(Context context) {
        super(context);
    }

    public PingHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 展开或收起说明菜单
     */
    public void toggleMenu() {
        View menu = findViewById(R.id.ll_head_menu);
        menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}

package com.nd.hairdressing.widget.swipe;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * SwipeMenuListView 的一行：左边是适配器给的内容，右边藏着菜单，向左滑动露出菜单。
 */
public class SwipeMenuLayout extends FrameLayout {

    private View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    private int position;

    SwipeMenuLayout(View contentView, SwipeMenu menu, final SwipeMenuListView listView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menu = menu;
        menuView = new LinearLayout(getContext());
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.getTitle());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            itemView.setTextColor(item.getTitleColor());
            Drawable background = item.getBackground();
            // 同一菜单项可能用在多行，每行用自己的背景副本
            if (background != null && background.getConstantState() != null) {
                background = background.getConstantState().newDrawable();
            }
            itemView.setBackgroundDrawable(background);
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        addView(contentView);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 菜单排在内容右侧，滚动 scrollX 即露出菜单
        int width = right - left;
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), bottom - top);
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        removeView(contentView);
        contentView = view;
        addView(view, 0);
    }

    public LinearLayout getMenuView() {
        return menuView;
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /**
     * 滑到 x（0 关闭，菜单宽度为全开）
     */
    void swipeTo(int x) {
        scrollTo(Math.max(0, Math.min(x, menuView.getWidth())), 0);
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    void openMenu() {
        scrollTo(menuView.getWidth(), 0);
    }

    void closeMenu() {
        scrollTo(0, 0);
    }
}

package com.nd.hairdressing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.hairdressing.R;

/**
 * 向左滑动露出删除按钮的一行（删除按钮 R.id.delete 在 R.id.holder_del 里），内容由 setContentView 放入。
 */
public class SlideView extends LinearLayout {

    private final ViewGroup contentHolder;
    private final View deleteHolder;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean sliding;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        View.inflate(context, R.layout.widget_slide_view, this);
        contentHolder = (ViewGroup) findViewById(R.id.view_content);
        deleteHolder = findViewById(R.id.holder_del);
    }

    public void setContentView(View view) {
        contentHolder.removeAllViews();
        contentHolder.addView(view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startScroll = getScrollX();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!sliding && !onInterceptTouchEvent(ev)) {
                    return true;
                }
                int x = startScroll - (int) (ev.getX() - downX);
                scrollTo(Math.max(0, Math.min(x, deleteHolder.getWidth())), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 滑过删除按钮一半即停在打开位置
                scrollTo(getScrollX() > deleteHolder.getWidth() / 2 ? deleteHolder.getWidth() : 0, 0);
                sliding = false;
                return true;
        }
        return false;
    }
}

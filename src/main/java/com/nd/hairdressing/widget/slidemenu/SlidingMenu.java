package com.nd.hairdressing.widget.slidemenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单（behind）在下层，页面内容（above）在上层，内容向一侧滑开后露出菜单。
 * attachToActivity 把 Activity 的内容搬进上层。
 */
public class SlidingMenu extends FrameLayout {

    // attachToActivity 的方式：包住整个窗口 / 只包住内容区
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    // 菜单在左侧 / 右侧
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    // 上层可拖动的范围：左边缘 / 全屏 / 不可拖动
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private static final int ANIMATION_DURATION = 250;

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int behindWidth = -1;
    private float fadeDegree;
    private boolean menuShowing;

    private OnOpenListener onOpenListener;
    private OnCloseListener onCloseListener;
    private OnClosedListener onClosedListener;

    private final int touchSlop;
    private final int marginThreshold;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginThreshold = (int) (48 * getResources().getDisplayMetrics().density);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        // 内容没接住的触摸由上层接住，不落到它下面（收起的）菜单上
        above.setClickable(true);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 把 Activity 的内容（SLIDING_CONTENT）或整个窗口（SLIDING_WINDOW）搬进上层，须在 setContentView 之后调用
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        parent.removeView(content);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContent(content);
    }

    private void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 内容没有背景时菜单会透出来
        if (view.getBackground() == null) {
            view.setBackgroundColor(0xFFFFFFFF);
        }
    }

    public void setMenu(int layoutResId) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, behind, false));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /**
     * 菜单打开时内容露出的宽度（px）
     */
    public void setBehindOffset(int behindOffset) {
        this.behindOffset = behindOffset;
        this.behindWidth = -1;
        requestLayout();
    }

    /**
     * 菜单的宽度（px），与 setBehindOffset 后设的为准
     */
    public void setBehindWidth(int behindWidth) {
        this.behindWidth = behindWidth;
        requestLayout();
    }

    /**
     * 菜单未完全打开时的变暗程度，0 不变暗，1 全暗
     */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public void showMenu() {
        if (!menuShowing && onOpenListener != null) {
            onOpenListener.onOpen();
        }
        menuShowing = true;
        slideTo(openTranslation(), null);
    }

    public void showContent() {
        if (!menuShowing) {
            slideTo(0, null);
            return;
        }
        menuShowing = false;
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
        slideTo(0, new Runnable() {
            @Override
            public void run() {
                if (!menuShowing && onClosedListener != null) {
                    onClosedListener.onClosed();
                }
            }
        });
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int menuWidth() {
        return behindWidth > 0 ? behindWidth : Math.max(0, getMeasuredWidth() - behindOffset);
    }

    private float openTranslation() {
        return mode == RIGHT ? -menuWidth() : menuWidth();
    }

    private void slideTo(float translation, Runnable endAction) {
        above.animate().cancel();
        above.animate().translationX(translation).setDuration(ANIMATION_DURATION).withEndAction(endAction);
        fade(translation);
    }

    private void fade(float translation) {
        int width = menuWidth();
        float shown = width == 0 ? 0 : Math.abs(translation) / width;
        behind.setAlpha(1 - fadeDegree * (1 - shown));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = menuWidth();
        int x = mode == RIGHT ? right - left - width : 0;
        behind.layout(x, 0, x + width, bottom - top);
        if (menuShowing) {
            above.setTranslationX(openTranslation());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        behind.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    /**
     * 按下点是否能拖动上层：菜单打开时点在上层任意处；关闭时按触摸模式
     */
    private boolean canDragFrom(float x) {
        if (menuShowing) {
            return mode == RIGHT ? x < getWidth() + above.getTranslationX() : x > above.getTranslationX();
        }
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        if (touchModeAbove == TOUCHMODE_MARGIN) {
            return mode == RIGHT ? x > getWidth() - marginThreshold : x < marginThreshold;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = above.getTranslationX();
                dragging = false;
                // 菜单打开时点上层内容即收起菜单
                return menuShowing && canDragFrom(downX);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (canDragFrom(downX) && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return menuShowing && canDragFrom(ev.getX());
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return onInterceptTouchEvent(ev);
                }
                float translation = startTranslation + ev.getX() - downX;
                float open = openTranslation();
                translation = open > 0 ? Math.max(0, Math.min(translation, open)) : Math.min(0, Math.max(translation, open));
                above.animate().cancel();
                above.setTranslationX(translation);
                fade(translation);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // 拖过菜单一半即打开
                    if (Math.abs(above.getTranslationX()) > menuWidth() / 2) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (menuShowing) {
                    showContent();
                }
                return true;
        }
        return false;
    }
}

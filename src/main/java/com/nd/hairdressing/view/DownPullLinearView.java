package com.nd.hairdressing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;

/**
 * 下拉刷新的 LinearLayout：设了 OnEnterRefreshStateListener 时，向下拖动超过提示栏高度松手
 * 即进入刷新状态并通知监听器，finishRefresh 收起提示栏。未设监听器时不能下拉。
 */
public class DownPullLinearView extends LinearLayout {

    public interface OnEnterRefreshStateListener {
        void onEnterRefreshState(DownPullLinearView pnlDownPull);
    }

    // 状态：未拉动、下拉中、松手可刷新、刷新中
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PULL = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_REFRESHING = 3;

    // 拉动距离与手指移动距离之比
    private static final float FRICTION = 2.0f;

    private final TextView headerView;
    private final int headerHeight;
    private final int touchSlop;
    private OnEnterRefreshStateListener onEnterRefreshStateListener;
    private int state = STATE_NORMAL;
    private float downX;
    private float downY;

    public DownPullLinearView(Context context) {
        this(context, null);
    }

    public DownPullLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(getResources().getColor(R.color.widget_pull_text));
        // 提示栏在最上面，藏在上边之外
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        ((LayoutParams) headerView.getLayoutParams()).topMargin = -headerHeight;
        setState(STATE_NORMAL);
    }

    public void setOnEnterRefreshStateListener(OnEnterRefreshStateListener listener) {
        this.onEnterRefreshStateListener = listener;
    }

    public int getState() {
        return state;
    }

    /**
     * 刷新完毕，收起提示栏
     */
    public void finishRefresh() {
        setState(STATE_NORMAL);
        scrollTo(0, 0);
    }

    private void setState(int state) {
        this.state = state;
        int text = state == STATE_REFRESHING ? R.string.widget_pull_refreshing
                : state == STATE_RELEASE ? R.string.widget_pull_release : R.string.widget_pull_down;
        headerView.setText(text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (onEnterRefreshStateListener == null || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && !canScrollUp(this, downX, downY)) {
                    setState(STATE_PULL);
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onEnterRefreshStateListener == null || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子 View 接手时由这里跟踪拖动
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_NORMAL && !onInterceptTouchEvent(ev)) {
                    return true;
                }
                int distance = Math.max(0, Math.round((ev.getY() - downY) / FRICTION));
                scrollTo(0, -distance);
                setState(distance >= headerHeight ? STATE_RELEASE : STATE_PULL);
                return true;
            case MotionEvent.ACTION_UP:
                if (state == STATE_RELEASE) {
                    setState(STATE_REFRESHING);
                    scrollTo(0, -headerHeight);
                    onEnterRefreshStateListener.onEnterRefreshState(this);
                    return true;
                }
                finishRefresh();
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRefresh();
                return true;
        }
        return true;
    }
}

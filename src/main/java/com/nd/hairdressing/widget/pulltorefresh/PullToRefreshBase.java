package com.nd.hairdressing.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;

/**
 * 下拉刷新 / 上拉加载的容器：上下各有一个提示栏，中间是可刷新的 View。
 * 在顶部下拉或在底部上拉超过提示栏高度后松手即进入刷新状态并通知监听器，
 * 调用 onRefreshComplete 结束刷新。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 可拉动的方向
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullFromStart() {
            return this != PULL_FROM_END;
        }

        boolean canPullFromEnd() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        // 在顶部下拉
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        // 在底部上拉
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    // 拉动距离与手指移动距离之比
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int barHeight;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    private boolean showIndicator = true;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    // 0 未拉动，1 从顶部拉，-1 从底部拉
    private int pullDirection;
    private boolean refreshing;
    private float downY;
    private float downX;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);

        headerView = createBar(context);
        footerView = createBar(context);
        refreshableView = createRefreshableView(context, attrs);
        // 刷新的 View 与容器共用布局属性，不带容器的 id
        refreshableView.setId(View.NO_ID);
        super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        // 提示栏藏在容器上下边之外
        setPadding(0, -barHeight, 0, -barHeight);
        updateBars(false);
    }

    private TextView createBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(getResources().getColor(R.color.widget_pull_text));
        return bar;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容已在顶部，可以下拉
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 内容已在底部，可以上拉
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    /**
     * 拉动时提示栏里是否显示方向箭头
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        updateBars(false);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 结束刷新，收起提示栏
     */
    public final void onRefreshComplete() {
        refreshing = false;
        pullDirection = 0;
        scrollTo(0, 0);
        updateBars(false);
    }

    /**
     * 布局文件里写在容器内的子 View 放进可刷新的 View（如 ScrollView 的内容）
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    if (dy > 0 && mode.canPullFromStart() && isReadyForPullStart()) {
                        pullDirection = 1;
                    } else if (dy < 0 && mode.canPullFromEnd() && isReadyForPullEnd()) {
                        pullDirection = -1;
                    }
                }
                break;
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    return onInterceptTouchEvent(ev);
                }
                int distance = Math.round((ev.getY() - downY) / FRICTION);
                // 只能朝开始拉动的方向拉
                distance = pullDirection > 0 ? Math.max(distance, 0) : Math.min(distance, 0);
                scrollTo(0, -distance);
                updateBars(Math.abs(distance) >= barHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDirection != 0 && Math.abs(getScrollY()) >= barHeight
                        && ev.getAction() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return false;
    }

    private void startRefresh() {
        refreshing = true;
        scrollTo(0, -pullDirection * barHeight);
        updateBars(false);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (pullDirection > 0) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void updateBars(boolean releaseToRefresh) {
        int text = refreshing ? R.string.widget_pull_refreshing
                : releaseToRefresh ? R.string.widget_pull_release : R.string.widget_pull_down;
        String header = getResources().getString(text);
        String footer = getResources().getString(text == R.string.widget_pull_down ? R.string.widget_pull_up : text);
        headerView.setText(showIndicator && !refreshing ? "↓ " + header : header);
        footerView.setText(showIndicator && !refreshing ? "↑ " + footer : footer);
    }

    /**
     * 列表第一行完全露出
     */
    static boolean isFirstItemVisible(AbsListView view) {
        if (view.getCount() == 0) {
            return true;
        }
        View first = view.getChildAt(0);
        return view.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= view.getPaddingTop();
    }

    /**
     * 列表最后一行完全露出
     */
    static boolean isLastItemVisible(AbsListView view) {
        int count = view.getCount();
        if (count == 0) {
            return true;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        return view.getLastVisiblePosition() == count - 1 && last != null
                && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}

package com.nd.hairdressing.util.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页用的下拉刷新容器，实现在 widget.pulltorefresh.PullToRefreshBase。
 * 这里的 OnRefreshListener 回调时传入本类。
 */
public abstract class PullToRefreshBase<T extends View>
        extends com.nd.hairdressing.widget.pulltorefresh.PullToRefreshBase<T> {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnRefreshListener(final OnRefreshListener<T> listener) {
        setOnRefreshListener(new com.nd.hairdressing.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onRefresh(com.nd.hairdressing.widget.pulltorefresh.PullToRefreshBase<T> refreshView) {
                listener.onRefresh(PullToRefreshBase.this);
            }
        });
    }
}

package com.nd.hairdressing.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页任务列表用的下拉刷新。它的监听器同步刷新：回调时传入进入的状态，回调后提示栏即收起；
 * 异步刷新的仍可用 DownPullLinearView.OnEnterRefreshStateListener 并自己调 finishRefresh。
 */
public class DownPullImplLinearView extends DownPullLinearView {

    public interface OnEnterRefreshStateListener extends DownPullLinearView.OnEnterRefreshStateListener {
        void onEnterRefreshState(int type);

        @Override
        default void onEnterRefreshState(DownPullLinearView pnlDownPull) {
            onEnterRefreshState(pnlDownPull.getState());
            pnlDownPull.finishRefresh();
        }
    }

    public DownPullImplLinearView(Context context) {
        super(context);
    }

    public DownPullImplLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

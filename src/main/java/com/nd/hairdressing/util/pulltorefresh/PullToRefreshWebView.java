package com.nd.hairdressing.util.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hairdressing.view.HTML5WebView;

/**
 * 可下拉刷新的网页。未设监听器时，下拉即重新加载当前页。
 */
public class PullToRefreshWebView extends PullToRefreshBase<HTML5WebView> {

    public PullToRefreshWebView(Context context) {
        this(context, null);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 页面的加载进度由调用者的 loading 图显示，这里重新加载后即收起提示栏
        setOnRefreshListener(new OnRefreshListener<HTML5WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<HTML5WebView> refreshView) {
                refreshView.getRefreshableView().reload();
                refreshView.onRefreshComplete();
            }
        });
    }

    @Override
    protected HTML5WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new HTML5WebView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        HTML5WebView webView = getRefreshableView();
        float contentHeight = webView.getContentHeight() * getResources().getDisplayMetrics().density;
        return webView.getScrollY() + webView.getHeight() >= (int) contentHeight;
    }
}

package com.nd.hairdressing.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支持 HTML5 的 WebView：开启 JavaScript 与 DOM Storage，视频等全屏内容盖在窗口上显示，
 * 并把加载开始、页面状态、加载进度回调给页面。
 */
public class HTML5WebView extends WebView {

    /**
     * 每次由应用发起页面加载（loadUrl / reload）时回调
     */
    public interface IWebLoaderListener {
        void onLoadStart();
    }

    /**
     * 加载进度 0-100
     */
    public interface HTML5ProgressLoader {
        void onProgressChanged(int newProgress);
    }

    /**
     * 页面开始、完成、出错（调用方自行 setWebViewClient 后不再回调）
     */
    public interface IWebClient {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    private IWebLoaderListener loaderListener;
    private HTML5ProgressLoader progressLoader;
    private IWebClient webClient;

    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public HTML5WebView(Context context) {
        super(context);
        init();
    }

    public HTML5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webClient != null) {
                    webClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webClient != null) {
                    webClient.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webClient != null) {
                    webClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressLoader != null) {
                    progressLoader.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (customView != null || !(getContext() instanceof Activity)) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                decorView().addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                if (customView == null) {
                    return;
                }
                decorView().removeView(customView);
                customView = null;
                customViewCallback.onCustomViewHidden();
            }
        });
    }

    private ViewGroup decorView() {
        return (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
    }

    /**
     * 是否正在全屏显示页面内容（如视频）
     */
    public boolean inCustomView() {
        return customView != null;
    }

    public void setLoaderListener(IWebLoaderListener loaderListener) {
        this.loaderListener = loaderListener;
    }

    public void setLoaderListener(HTML5ProgressLoader progressLoader) {
        this.progressLoader = progressLoader;
    }

    public void setWebClientListener(IWebClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void loadUrl(String url) {
        // 执行页面脚本（javascript:）不算加载
        if (loaderListener != null && !url.startsWith("javascript:")) {
            loaderListener.onLoadStart();
        }
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        if (loaderListener != null) {
            loaderListener.onLoadStart();
        }
        super.reload();
    }
}

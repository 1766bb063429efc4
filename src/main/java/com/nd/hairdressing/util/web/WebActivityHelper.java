/*
 * Wraps the web view held by a pull-to-refresh container so a screen can load a page with an
 * app_type query parameter added, show a loading image while a page loads and an error image when
 * loading fails, and step back through history on the back key. initialize() must run first: it
 * stores the URL, takes the inner web view, installs a loader listener and a WebViewClient that
 * update the image and then forward each callback to the caller's client, and finally calls
 * reload(). The errorOccurred and errorDescription fields are shared by those callbacks and are
 * cleared before each load, so an earlier failure does not keep the error image up.
 */
package com.nd.hairdressing.util.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.pulltorefresh.PullToRefreshWebView;
import com.nd.hairdressing.view.HTML5WebView;
import com.nd.hairdressing.view.HTML5WebView.IWebLoaderListener;

public class WebActivityHelper
{
    private PullToRefreshWebView pullToRefreshView;
    private HTML5WebView        webView;
    private String              url;
    /**
     * Shown during loading and on error; onPageFinished hides it only when no error has been
     * recorded since the last reset.
     */
    ImageView                   loadingImage;
    /**
     * Set by onReceivedError and read by onPageStarted and onPageFinished; together with
     * errorDescription it decides whether the error image stays visible.
     */
    boolean errorOccurred = false;
    String errorDescription = null;
    
    public WebActivityHelper()
    {

    }

    /**
     * Returns url with app_type appended as a query parameter placed before any fragment, or url
     * unchanged when it is empty or already contains "app_type" anywhere. Example with app type T:
     * "a.html#top" becomes "a.html?app_type=T#top", and "a.html?x=1" becomes
     * "a.html?x=1&app_type=T".
     */
    private String buildUrlWithAppType()
    {
        String tempRequestUrl = url;

        if (!StringUtil.isEmpty(url) && !url.contains("app_type"))
        {
            String urlAnchor = null;
            if (url.contains("#"))
            {
                int beginIndex = url.indexOf("#");
                urlAnchor = url.substring(beginIndex, url.length());
            }

            // Only the part before '#' is checked for '?', so a question mark inside the fragment
            // does not cause the parameter to be appended with '&'.
            if ((urlAnchor == null ? url : url.substring(0, url.indexOf("#"))).contains("?"))
            {
                tempRequestUrl = url + "&app_type=" + ApiManager.getInstance().getAppType();
            }
            else
            {
                tempRequestUrl = url + "?app_type=" + ApiManager.getInstance().getAppType();
            }

            if (!StringUtil.isEmpty(urlAnchor))
            {
                // The parameter was appended after the fragment, so the fragment is cut out of the
                // string and added back at the end.
                tempRequestUrl = tempRequestUrl.replace(urlAnchor, "") + urlAnchor;
            }
        }

        return tempRequestUrl;
    }

    /**
     * Must follow initialize(); afterwards webView is null, so loadUrl, reload and handleBackKey
     * must not be called on this helper again.
     */
    public void destroyWebView()
    {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    /**
     * The webView argument is the pull-to-refresh wrapper, and the page is loaded into the
     * HTML5WebView returned by getRefreshableView(). client may be null; when it is given, it
     * receives each page callback after this helper has updated the loading image.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initialize(final PullToRefreshWebView webView, ImageView loadingImage, String url, final WebViewClient client)
    {
        this.url = url;
        this.pullToRefreshView = webView;
        this.webView = pullToRefreshView.getRefreshableView();

        this.loadingImage = loadingImage;

        this.webView.setLoaderListener(new IWebLoaderListener()
        {
            @Override
            public void onLoadStart()
            {
                /**
                 * 重置记录的错误状态
                 */
            	errorOccurred = false;
                errorDescription = null;
            }
        });
        // JavaScript is enabled for every page this helper loads, which is why the lint warning is
        // suppressed on this method.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient()
        {
        	
        	// When an error was recorded, the error image set in onReceivedError is left visible
        	// after the failed page finishes.
        	@Override
            public void onPageFinished(WebView view, String url)
            {
                /**
                 * 判断是否发生过错误
                 */
                if (errorOccurred && errorDescription != null)
                {
                }
                else
                {
                    /**
                     * 没有错误 收起loading界面
                     */
                    WebActivityHelper.this.loadingImage.setVisibility(View.GONE);
                }

                if (client != null)
                {
                    client.onPageFinished(view, url);
                }

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (client != null)
                {
                    // The caller's return value is dropped, and the result comes from the default
                    // WebViewClient, so the caller can observe navigations but not block them.
                    client.shouldOverrideUrlLoading(view, url);
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {

                // While an error is recorded, the error image is kept instead of being replaced by
                // the loading animation.
                if (!errorOccurred)
                {
                	WebActivityHelper.this.loadingImage.setVisibility(View.VISIBLE);
                	loadingImage.setImageResource(R.drawable.loading_gif);
                }

                if (client != null)
                {
                    client.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
            	// Recording the failure here makes onPageStarted and onPageFinished leave the
            	// error image in place until the next reset.
            	errorOccurred = true;
                errorDescription = description;
                loadingImage.setImageResource(R.drawable.error_gif);
                loadingImage.setVisibility(View.VISIBLE);

                if (client != null)
                {
                    client.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });

        reload();
    }

    /**
     * Loads the given URL as it is, without the app_type parameter that reload() adds, after
     * clearing any recorded error.
     */
    public void loadUrl(String url)
    {
        errorOccurred = false;
        errorDescription = null;
        webView.loadUrl(url);
    }
    
    /**
     * Returns true only for the back key when the web view has history, after stepping back one
     * page; otherwise the caller should handle the key itself.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event)
    {
        boolean ret = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()))
        {
            webView.goBack();
            ret = true;
        }

        return ret;
    }

    /**
     * Loads the URL given to initialize() with app_type added; initialize() uses it for the first
     * load.
     */
    public void reload()
    {
    	errorOccurred = false;
        errorDescription = null;
        webView.loadUrl(buildUrlWithAppType());
    }
}

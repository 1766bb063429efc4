/*
 * Clears WebActivity's load error flag and message when the web view reports a new load, so that
 * WebClient shows the loading icon again.
 */
package com.nd.hairdressing.page.common;

import com.nd.hairdressing.view.HTML5WebView;

class LoaderListener implements HTML5WebView.IWebLoaderListener {


    final WebActivity activity;

    LoaderListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        activity.loadError = false;
        activity.errorMessage = null;
    }
}

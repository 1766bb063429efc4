/*
 * Loads a tab's page from WebActivity.tabUrls, which is read as label/path pairs. Tab 0 loads the
 * base URL plus tabUrls[1], and tab 1 loads the base URL plus tabUrls[3].
 */
package com.nd.hairdressing.page.common;

import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.page.BaseFragmentActivity.OnTabChangedListener;

class TabChangedListener implements OnTabChangedListener {


    final WebActivity activity;

    TabChangedListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int index) {
        if (index == 0) {
            activity.webView.loadUrl(RequestUrl.getBaseUrl() + activity.tabUrls[index + 1]);
        } else {
            activity.webView.loadUrl(RequestUrl.getBaseUrl() + activity.tabUrls[index + 2]);
        }
    }
}

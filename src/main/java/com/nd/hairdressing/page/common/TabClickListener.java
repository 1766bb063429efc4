/*
 * Click handler for one tab text view made by WebActivity.createTabBar. It marks only the clicked
 * view as selected among tabViews2, then passes its fixed index to the tab change listener when
 * one is set.
 */
package com.nd.hairdressing.page.common;

import android.view.View;

import com.nd.hairdressing.page.BaseFragmentActivity.OnTabChangedListener;

class TabClickListener implements View.OnClickListener {


    final WebActivity activity;
    final OnTabChangedListener listener;
    final int index;

    TabClickListener(WebActivity activity, OnTabChangedListener listener, int index) {
        this.activity = activity;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        for (View v2 : activity.tabViews2) {
            // Identity comparison works here because tabViews2 holds the same view objects these
            // listeners are attached to.
            v2.setSelected(v2 == v);
        }
        if (listener != null) {
            listener.onTabChanged(index);
        }
    }
}

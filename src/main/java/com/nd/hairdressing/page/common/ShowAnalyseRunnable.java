/*
 * Shows the analysis guide popup filling the window. It is posted to the web view so that it runs
 * after the view is attached, since a popup needs the window token.
 */
package com.nd.hairdressing.page.common;

import android.view.Gravity;

class ShowAnalyseRunnable implements Runnable {


    final WebActivity activity;

    ShowAnalyseRunnable(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.analyseGuidePopup.showAtLocation(activity.viewHolder.webStatusIv, Gravity.FILL, 0, 0);
    }
}

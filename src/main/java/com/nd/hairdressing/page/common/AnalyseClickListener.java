/*
 * Closes the full-screen analysis guide popup when its image is tapped;
 * WebActivity.showAnalyseGuide attaches this listener to that image.
 */
package com.nd.hairdressing.page.common;

import android.view.View;

class AnalyseClickListener implements View.OnClickListener {


    final WebActivity activity;

    AnalyseClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.analyseGuidePopup.dismiss();
    }
}

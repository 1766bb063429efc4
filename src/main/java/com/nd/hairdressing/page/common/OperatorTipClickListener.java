/*
 * Hides the operation log guide overlay when it is tapped; WebActivity.showOperatorGuide attaches
 * this listener.
 */
package com.nd.hairdressing.page.common;

import android.view.View;

class OperatorTipClickListener implements View.OnClickListener {
    final WebActivity activity;

    OperatorTipClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.operatorGuideTips.hide();
    }
}

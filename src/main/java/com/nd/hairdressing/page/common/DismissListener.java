/*
 * Runs whenever the staff position popup closes, whether by an item choice or by an outside tap,
 * and turns the selector arrow back to point down.
 */
package com.nd.hairdressing.page.common;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {


    final WebActivity activity;

    DismissListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.viewHolder.positionIv.setImageDrawable(activity.arrowDownDrawable);
    }
}

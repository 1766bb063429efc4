/*
 * Handles a click by dismissing the activity's popupWindow, unless ApiManager reports user type 4,
 * in which case the popup stays open.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;

import com.nd.hairdressing.manager.impl.ApiManager;

class PayActivity$26 implements View.OnClickListener {
    final PayActivity activity;

    PayActivity$26(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { if (ApiManager.getInstance().getUserType() != 4)
            this.activity.popupWindow.dismiss();
    }
}

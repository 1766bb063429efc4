/*
 * Handles a click by closing the activity's popupWindow; in mode 1 it first calls
 * postManualNoLayout, then dismisses.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;

class PayActivity$27 implements View.OnClickListener {
    final PayActivity activity;

    PayActivity$27(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { if (this.activity.mode == 1) {
            this.activity.postManualNoLayout();
        }

        this.activity.popupWindow.dismiss();
    }
}

/*
 * Handles a click by delegating to the activity's showGivenInputDialog, which opens the dialog for
 * entering the given amount.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;

class PayActivity$14 implements View.OnClickListener {
    final PayActivity activity;

    PayActivity$14(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { this.activity.showGivenInputDialog(); }
}

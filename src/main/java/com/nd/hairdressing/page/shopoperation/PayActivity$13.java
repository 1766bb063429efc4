/*
 * Handles a click by building the password-reset dialog from PayActivity$13$1 with an empty
 * starting text and input type 129, then showing it.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;

class PayActivity$13 implements View.OnClickListener {
    final PayActivity activity;

    PayActivity$13(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { new PayActivity$13$1(this, v.getContext(), "重新设置密码", "", 129).createDialog().show(); }
}

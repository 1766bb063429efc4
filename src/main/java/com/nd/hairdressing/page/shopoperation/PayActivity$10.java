/*
 * Handles a click by starting a PayActivity$DeleteItemCardTask for the JsVipItem stored as the
 * clicked view's tag; a tag of any other type makes the cast throw.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;

import com.nd.hairdressing.dao.net.model.JsVipItem;

class PayActivity$10 implements View.OnClickListener {
    final PayActivity activity;

    PayActivity$10(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { new PayActivity$DeleteItemCardTask(this.activity, this.activity, 2131296439).execute((JsVipItem)v.getTag()); }
}

/*
 * Runs when the given-amount price dialog is confirmed. It copies the typed text into the
 * giveUseTv label, stores that text as a double on the task through setGiven, and then calls
 * refreshPayView so the payment figures reflect the new value.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.DialogInterface;

import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.view.PriceEditText;

class PayActivity$16 implements DialogInterface.OnClickListener {
    final PayActivity activity;
    final PriceEditText priceEditText;

    PayActivity$16(PayActivity activity, PriceEditText priceEditText) {
        this.activity = activity;
        this.priceEditText = priceEditText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { this.activity.viewHolder.giveUseTv.setText(this.priceEditText.getText());

        this.activity.modelData.getTask().setGiven(StringUtil.toDouble(this.priceEditText.getText().toString(), 0.0D));
        this.activity.refreshPayView();
    }
}

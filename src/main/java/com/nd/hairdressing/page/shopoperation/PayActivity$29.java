/*
 * Dialog button handler that starts a PayActivity$updateTaskForAccount task with the
 * update-account parameters that modelData returns at the moment of the click.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.DialogInterface;

class PayActivity$29 implements DialogInterface.OnClickListener {
    final PayActivity activity;

    PayActivity$29(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { new PayActivity$updateTaskForAccount(this.activity, this.activity, 2131296439).execute(this.activity.modelData.getUpdateAccoutParams());
    }
}

package com.nd.hairdressing.page.shopoperation;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PayActivity$22 implements DialogInterface.OnKeyListener {
    final PayActivity activity;

    PayActivity$22(PayActivity activity) {
        this.activity = activity;
    }

    // consumes the back key so the dialog cannot be cancelled with it
    @Override
    public boolean onKey(DialogInterface awesomeDialogBuilder, int i, KeyEvent keyEvent) {
        // any other key returns false and keeps its default handling; both down and up events of
        // back are consumed
        return i == 4;
    }
}

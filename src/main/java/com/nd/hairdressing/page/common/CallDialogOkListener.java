/*
 * Positive button of WebClient's call confirmation dialog. It starts the platform call action with
 * the tapped tel: URL, which dials at once instead of opening the dialer.
 */
package com.nd.hairdressing.page.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallDialogOkListener implements DialogInterface.OnClickListener {
    final WebClient client;
    final String telUrl;

    CallDialogOkListener(WebClient client, String telUrl) {
        this.client = client;
        this.telUrl = telUrl;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL needs the CALL_PHONE permission at run time. telUrl is the whole link, e.g.
        // tel:123.
        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse(telUrl));
        client.activity.startActivity(phoneIntent);
    }
}

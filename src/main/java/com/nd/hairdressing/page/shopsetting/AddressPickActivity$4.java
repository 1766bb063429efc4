/*
 * Dialog opened by showCustomAddressDialog, prefilled with the search text, that lets the user
 * type an address by hand and returns it as the activity result.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hairdressing.dao.net.model.JsAddress;
import com.nd.hairdressing.view.CustomEditDialog;

class AddressPickActivity$4 extends CustomEditDialog {
    final AddressPickActivity activity;

    AddressPickActivity$4(AddressPickActivity addresspickactivity, Context context, String title, String text) {
        super(context, title, text);
        activity = addresspickactivity;
    }

    @Override
    protected void onTextConfirmed(DialogInterface dialoginterface, String text) {
        // Skips the map. The returned JsAddress holds the typed text as its detail and -1 for both
        // coordinates, goes under "VALUE" with RESULT_OK, and the activity then finishes.
        Intent intent = new Intent();
        activity.resultAddress = new JsAddress();
        activity.resultAddress.setDetail(text);
        activity.resultAddress.setLatitude(-1D);
        activity.resultAddress.setLongtitude(-1D);
        intent.putExtra("VALUE", activity.resultAddress);
        activity.setResult(Activity.RESULT_OK, intent);
        dialoginterface.dismiss();
        activity.finish();
    }
}

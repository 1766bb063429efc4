/*
 * Opens the custom address dialog when the empty-result hint is tapped. bindMapListeners attaches
 * it to emptyHint.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;

class AddressPickActivity$1 implements View.OnClickListener {
    final AddressPickActivity activity;

    AddressPickActivity$1(AddressPickActivity addresspickactivity) {
        activity = addresspickactivity;
    }

    @Override
    public void onClick(View view) {
        activity.showCustomAddressDialog();
    }
}

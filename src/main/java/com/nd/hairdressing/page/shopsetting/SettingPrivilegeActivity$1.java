/*
 * Listener for the coupon-royalty checkbox: it stores 1 or 0 on the privilege screen's salon,
 * builds a one-field JSON object and starts an update task that sends it and then redraws the
 * checkboxes.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CompoundButton;

import com.nd.hairdressing.R;

import org.json.JSONException;
import org.json.JSONObject;

class SettingPrivilegeActivity$1 implements CompoundButton.OnCheckedChangeListener {

    final SettingPrivilegeActivity activity;

    SettingPrivilegeActivity$1(SettingPrivilegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.salon.setEnableCouponRoyalty(isChecked ? 1 : 0);
        JSONObject json = new JSONObject();
        try {
            json.put("enable_coupon_royalty",
                activity.salon.getEnableCouponRoyalty());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object becomes the task's first parameter, which runTask casts back to
        // JSONObject.
        new SettingPrivilegeActivity$UpdateShopTask(activity, activity, R.string.text_loading)
            .startTask(json);
    }
}

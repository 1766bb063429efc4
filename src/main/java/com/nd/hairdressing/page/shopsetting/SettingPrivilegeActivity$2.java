/*
 * Listener for the coupon-VIP checkbox: it sets the salon flag to 1 when checked or 0 otherwise,
 * then starts an update task carrying only that key so no other shop field is sent.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CompoundButton;

import com.nd.hairdressing.R;

import org.json.JSONException;
import org.json.JSONObject;

class SettingPrivilegeActivity$2 implements CompoundButton.OnCheckedChangeListener {

    final SettingPrivilegeActivity activity;

    SettingPrivilegeActivity$2(SettingPrivilegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.salon.setEnableCouponVip(isChecked ? 1 : 0);
        JSONObject json = new JSONObject();
        try {
            json.put("enable_coupon_vip", activity.salon
                .getEnableCouponVip());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SettingPrivilegeActivity$UpdateShopTask(activity, activity, R.string.text_loading)
            .startTask(json);
    }
}

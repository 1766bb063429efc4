/*
 * Listener for the royalty-distinct checkbox: it sets the salon flag to 1 or 0, puts that single
 * field into a JSON object and starts an update task that sends it for the current salon.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CompoundButton;

import com.nd.hairdressing.R;

import org.json.JSONException;
import org.json.JSONObject;

class SettingBasicActivity$2 implements CompoundButton.OnCheckedChangeListener {

    final SettingBasicActivity activity;

    SettingBasicActivity$2(SettingBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.salon.setEnableRoyaltyDistinct(isChecked ? 1 : 0);
        JSONObject json = new JSONObject();
        try {
            // Only this key goes into the request, so the other shop fields are left out of the
            // update.
            json.put("enable_royalty_distinct", activity.salon
                .getEnableRoyaltyDistinct());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SettingBasicActivity$UpdateShopTask(activity, activity, R.string.text_loading).execute(json);
    }
}

/*
 * Confirm handler of the open-time dialog: it reads hour and minute from the activity's picker,
 * stores them on the salon as one value, sends that value as the only field of an update request
 * and closes the dialog.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.DialogInterface;

import com.nd.hairdressing.R;
import com.nd.hairdressing.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SettingBasicActivity$4 implements android.content.DialogInterface.OnClickListener {

    final SettingBasicActivity activity;

    SettingBasicActivity$4(SettingBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Focus is cleared first so that a value still being typed into the picker is taken before
        // the hour and minute are read.
        activity.timePicker.clearFocus();
        // The dialog turns this stored value back into hours with /3600 and minutes with %3600/60,
        // so both sides must use seconds.
        activity.salon.setOpenTime(
            TimeUtil.hoursMinutesToSeconds(activity.timePicker.getCurrentHour().intValue(), activity.timePicker
                .getCurrentMinute().intValue()));
        JSONObject json = new JSONObject();
        try {
            json.put("open_time", activity.salon.getOpenTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SettingBasicActivity$UpdateShopTask(activity, activity, R.string.text_loading).execute(json);
        dialog.dismiss();
    }
}

/*
 * Listener for the paper-sheet checkbox: it stores the new state on the activity's salon as 1
 * (checked) or 0, then sends only that one field to the server through an update task.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CompoundButton;

import com.nd.hairdressing.R;

import org.json.JSONException;
import org.json.JSONObject;

class SettingBasicActivity$1 implements CompoundButton.OnCheckedChangeListener {

    final SettingBasicActivity activity;

    SettingBasicActivity$1(SettingBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The salon is changed before the request runs, so the task's result handler shows this
        // local value even before the server answers.
        activity.salon.setPaperSheet(isChecked ? 1 : 0);
        JSONObject json = new JSONObject();
        try {
            json.put("paper_sheet", activity.salon.getPaperSheet());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SettingBasicActivity$UpdateShopTask(activity, activity, R.string.text_loading).execute(json);
    }
}

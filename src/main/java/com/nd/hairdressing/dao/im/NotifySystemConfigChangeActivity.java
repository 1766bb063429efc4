/*
 * Reads brand_id and salon_id from the JSON content and broadcasts them under the activity message
 * tip action.
 */
package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifySystemConfigChangeActivity implements INotifyProcessor {

    @Override
    public void process(Context context, String content) {
        // The ids default to empty, so malformed JSON is only logged and the broadcast still goes
        // out with empty ids; optString also gives an empty string for a missing key.
        String brandId = "";
        String shopId = "";
        try {
            JSONObject object = new JSONObject(content);
            brandId = object.optString("brand_id");
            shopId = object.optString("salon_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("brand.id", brandId);
        intent.putExtra("salon.id", shopId);
        intent.setAction(context.getString(R.string.activity_message_tip));
        context.sendBroadcast(intent);
    }

}

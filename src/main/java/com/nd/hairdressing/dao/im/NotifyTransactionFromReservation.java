/*
 * Copies the ids array from the JSON content into a String array and broadcasts it under the
 * reservation tip action, keyed as IDS.
 */
package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyTransactionFromReservation implements INotifyProcessor {

    @Override
    public void process(Context context, String content) {
        try {
            JSONObject object = new JSONObject(content);
            // getJSONArray throws when ids is absent or not an array, which skips the broadcast;
            // an empty array sends a zero-length array.
            JSONArray array = object.getJSONArray("ids");
            String[] ids = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                ids[i] = array.optString(i);
            }
            Intent intent = new Intent();
            intent.setAction(context.getString(R.string.reservation_tip));
            intent.putExtra("IDS", ids);
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

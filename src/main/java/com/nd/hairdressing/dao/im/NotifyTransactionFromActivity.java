/*
 * Broadcasts the id from the JSON content under the transaction activity tip action, keyed as ID.
 */
package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyTransactionFromActivity implements INotifyProcessor {

    @Override
    public void process(Context context, String content) {
        String id = "";
        try {
            JSONObject object = new JSONObject(content);
            id = object.optString("id");
            // The broadcast is built inside the try, so malformed content sends nothing, while a
            // missing id key sends an empty string.
            Intent intent = new Intent();
            intent.setAction(context.getString(R.string.transaction_activity_tip));
            intent.putExtra("ID", id);
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Broadcasts the "hair_action_single" action with the "id" field as extra "ID". A missing id sends
 * "", and malformed data sends nothing.
 */
package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyHairTransactionJoin implements INotifyProcessor {
	@Override
	public void process(Context context, String data) {
		try {
			JSONObject jo = new JSONObject(data);
			String id = jo.optString("id");
			Intent intent = new Intent("hair_action_single");
			intent.putExtra("ID", id);
			context.sendBroadcast(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

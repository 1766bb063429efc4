/*
 * Broadcasts permission_change only when the "id" in data equals the current worker's id. A null
 * worker, an id that does not match, or malformed data sends nothing.
 */
package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.manager.impl.ApiManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyPermissionChange implements INotifyProcessor {
	@Override
	public void process(Context context, String data) {
		try {
			JSONObject jo = new JSONObject(data);
			String id = jo.optString("id");
			JsWorker worker = ApiManager.getInstance().getCurrentWorker();
			if (worker!=null && worker.getId().equals(id)) {
				Intent intent = new Intent();
				intent.setAction(context
						.getString(R.string.permission_change));
				context.sendBroadcast(intent);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Saves a JsTask through ApiManager, then hands the saved task back to the calling Activity as
 * JSON and closes it. runTask returns either the saved task or the caught NdException; showError
 * toasts that exception's message, and onResult builds the reply intent.
 */
package com.nd.hairdressing.service.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.parser.TaskParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

import org.json.JSONException;

public class AddTask extends NdTask{
    public AddTask(Context context, int titleResId) {
		super(context, titleResId);
	}

	@Override
	protected Object runTask(Object... params) {
		try {
			// Only params[0] is read, and it must be a JsTask. A failure is returned as the
			// NdException value instead of being thrown.
			return ApiManager.getInstance(context).addTask((JsTask) params[0]);
		} catch (NdException e) {
			e.printStackTrace();
			return e;
		}
	}
	
	@Override
	protected void showError(NdException e) {
		Toast.makeText(context, e.getErrorMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResult(Object result) {
		// The context is cast to Activity below, so this task has to be created with an Activity.
		JsTask task = (JsTask) result;
		Intent intent = new Intent();
		try {
			// If serialization fails, the activity still returns RESULT_OK, just without the
			// "JSON" extra.
			intent.putExtra("JSON", new TaskParser().toJson(task).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((Activity) context).setResult(Activity.RESULT_OK, intent);
		((Activity) context).finish();
	}
	
	
}

package com.nd.hairdressing.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hairdressing.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

// 网页Html接收android广播
class HomePageActivity$WebBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.muroqiu.receive.title")) {
			int status = intent.getIntExtra("status", 1);
			if (status == 1) {
				this.activity.pullRefreshWebView.onRefreshComplete();
				this.activity.cancelRefresh();
			} else if (status == 0) {
				this.activity.scheduleRefresh();
			}
		} else if (intent.getAction().equals("com.muroqiu.receive.data")) {
			String id = intent.getStringExtra("ID");

			String json = intent.getStringExtra("JSON");

			if (this.activity.webView != null) {
				final StringBuffer jscript = new StringBuffer("javascript:");

				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject = new JSONObject(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jscript.append(id).append("(").append(jsonObject).append(")");

				LogUtil.logDebug(jscript.toString());

				this.activity.webView.loadUrl(jscript.toString());
			}
		} else if (intent.getAction().equals("com.muroqiu.cache.clear")) {
			String id = intent.getStringExtra("ID");

			if (this.activity.webView != null) {

				this.activity.webView.clearCache(true);

				if (!TextUtils.isEmpty(id)) {

					final StringBuffer jscript = new StringBuffer("javascript:");
					jscript.append(id).append("(").append(")");
					LogUtil.logDebug(jscript.toString());

					this.activity.webView.loadUrl(jscript.toString());
				}
			}

		} else if (intent.getAction().equals("com.muroqiu.history.clear")) {
			String id = intent.getStringExtra("ID");
			if (this.activity.webView != null) {
				this.activity.webView.clearHistory();
				if (!TextUtils.isEmpty(id)) {
					final StringBuffer jscript = new StringBuffer("javascript:");
					jscript.append(id).append("(").append(")");
					LogUtil.logDebug(jscript.toString());

					this.activity.webView.loadUrl(jscript.toString());
				}
			}
		}
	}

	HomePageActivity$WebBroadCastReceiver(HomePageActivity activity) {
		this.activity = activity;
	}

	final HomePageActivity activity;
}

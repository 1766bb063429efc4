/*
 * Parses data into a JSTransactionFeedback and broadcasts it as the received_new_comment action.
 * Nothing is checked or caught here, so a parse failure goes on to the caller.
 */
package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.dao.net.model.btoc.JSTransactionFeedback;

public class NotifyNewComment implements INotifyProcessor {
	@Override
	public void process(Context context, String data) {
		JSTransactionFeedback jsTransactionFeedback = JsonUtil.fromJson(data, JSTransactionFeedback.class);
		Intent intent = new Intent();
		intent.putExtra("received_new_comment_data", jsTransactionFeedback);
		intent.setAction(context.getString(R.string.received_new_comment));
		context.sendBroadcast(intent);
	}
}

/*
 * Broadcasts a parsed reservation only when the current job has both a brand id and a salon id. If
 * either id is empty, nothing is parsed or sent. Any exception, from the job lookup or from the
 * Gson parse, is caught and logged, and no broadcast follows.
 */
package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationGen;
import com.nd.hairdressing.manager.impl.ApiManager;

public class NotifyNewReservation implements INotifyProcessor {
	@Override
	public void process(Context context, String data) {
		try {
			JsJob jsJob = ApiManager.getInstance(context).getCurrentJob();
			if (TextUtils.isEmpty(jsJob.getBrandID())
					|| TextUtils.isEmpty(jsJob.getSalonID())) {
				return;
			}

			JSReservationGen jsReservationGen = JsonUtil.getGson().fromJson(
					data, JSReservationGen.class);
			Intent intent = new Intent();
			intent.putExtra("received_new_reservation_data", jsReservationGen);
			intent.setAction(context
					.getString(R.string.received_new_reservation));
			context.sendBroadcast(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

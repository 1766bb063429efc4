/*
 * Parses data into a JsSalon with Gson. When its id equals the selected job's salon id, compares
 * five settings flags with the current salon and broadcasts hair_salon_setting_changed if any
 * differ. A missing selected job returns early. This method catches no exceptions, so any error
 * from the Gson parse goes on to its caller.
 */
package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.manager.impl.ApiManager;

public class NotifyHairSalonSettingChange implements INotifyProcessor {
	@Override
	public void process(Context context, String data) {
			JsJob jsJob = ApiManager.getInstance(context).getOauthInfo().getJobSelected();
			if (jsJob == null)
				return;
			JsSalon salon = JsonUtil.getGson().fromJson(data,
					JsSalon.class);
			String salonID = jsJob.getSalonID();
			if (salon.getSalonId().equals(salonID)) {
				JsSalon b = ApiManager.getInstance().getSalon();
				if (salon.getPaperSheet() != b.getPaperSheet()
					|| salon.getEnableTotalBargain() != b.getEnableTotalBargain()
					|| salon.getEnableSingleBargain() != b.getEnableSingleBargain()
					|| salon.getEnableDue() != b.getEnableDue()
					|| salon.getGivenEnable() != b.getGivenEnable()) {
					Intent intent = new Intent();
					intent.setAction(context
							.getString(R.string.hair_salon_setting_changed));
					context.sendBroadcast(intent);
				}
			}

	}
}

/*
 * When a pushed brand has the same id as the selected job's brand, compares its pay password with
 * the current brand's. If they compare unequal, broadcasts the hair_brand_setting_changed action.
 * With no selected job it returns before parsing. Errors from JSON parsing or reflective
 * construction are logged and nothing is sent.
 */
package com.nd.hairdressing.dao.im;

import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsBrand;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.JasonParserWithReflect;

import org.json.JSONException;

public class NotifyHairBrandSettingChange implements INotifyProcessor {
	@Override
	public void process(Context context, String data) {
		try {
			JsJob jsJob = ApiManager.getInstance(context).getOauthInfo().getJobSelected();
			if (jsJob == null)
				return;
			JsBrand brand = JasonParserWithReflect.parseJson(data,
					JsBrand.class);
			String brandID = jsJob.getBrandID();
			if (brand.getBrandId().equals(brandID)) {
				JsBrand b = ApiManager.getInstance().getCurrentBrand();
				// Only the pay password decides this broadcast; changes to other brand fields are
				// not compared here.
				if (brand.getPayPassword() != b.getPayPassword()) {
					Intent intent = new Intent();
					intent.setAction(context
							.getString(R.string.hair_brand_setting_changed));
					context.sendBroadcast(intent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Loads the home screen data for the activity's groupParam: the campaign types and a first page of
 * up to 30 items starting from id "0". It then hands both to bindActivityData.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.app.Activity;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.model.JsActivityTypes;
import com.nd.hairdressing.util.NewNdTask;

class MarketingCampaignHomeActivity$GetMarketCampaignHomeTask extends NewNdTask {

	private JsActivityTypes	types;
	final MarketingCampaignHomeActivity	activity;

	public MarketingCampaignHomeActivity$GetMarketCampaignHomeTask(final MarketingCampaignHomeActivity activity, final Activity act){
		super(act, new NewNdTask.DefaultProgressShower(act, activity.getString(R.string.loading)));
		this.activity = activity;
	}

	@Override
	protected Object runTask(final Object... args){
		Object result;
		try {
			types = ManagerFactory.getBusinessManager().getActivityTypes(
					this.activity.groupParam);

			// The first page replaces activity.activityItems outright, so a reload from
			// onActivityResult discards pages that LoadDataTask had appended.
			this.activity.activityItems = ManagerFactory.getBusinessManager().getActivityItems(
					this.activity.groupParam,
					"0", 30);
			// Either value being null yields FAIL; an exception from the manager is wrapped in an
			// NdException and returned rather than thrown.
			result = (this.types == null || this.activity.activityItems == null) ? NewNdTask.Result.FAIL
					: NewNdTask.Result.SUCCESS;

		}
		catch (final Exception e) {
			result = new NdException(e);
		}
		return result;
	}

	@Override
	protected void onResult(final Object result){
		this.activity.bindActivityData(
				this.types, this.activity.activityItems);
	}
}

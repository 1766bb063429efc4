/*
 * Fetches the next page of up to 30 campaign items after lastItemId and appends it to the home
 * activity's shared list.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.app.Activity;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.model.JsActivityItem;
import com.nd.hairdressing.util.NewNdTask;

import java.util.ArrayList;
import java.util.List;

class MarketingCampaignHomeActivity$LoadDataTask extends NewNdTask {

	final MarketingCampaignHomeActivity	activity;
	private String						lastItemId	= null;

	public MarketingCampaignHomeActivity$LoadDataTask(final MarketingCampaignHomeActivity activity, final Activity act, final String lastItemId){
		super(act, new NewNdTask.DefaultProgressShower(act, null));
		this.activity = activity;
		this.lastItemId = lastItemId;
	}

	@Override
	protected Object runTask(final Object... args){
		Object result;
		try {
			// The manager's list is returned as the result; an exception is wrapped in an
			// NdException instead.
			result = ManagerFactory.getBusinessManager().getActivityItems(
					this.activity.groupParam,
					this.lastItemId, 30);

		}
		catch (final Exception e) {
			result = new NdException(e);
		}
		return result;
	}

	@Override
	protected void onResult(final Object result){
		final List<JsActivityItem> items = (ArrayList<JsActivityItem>) result;
		// An empty page sets noMoreData, which stops the scroll listener from starting more loads
		// until onActivityResult clears it.
		if (items.size() <= 0) {
			this.activity.noMoreData = true;
		} else {
			this.activity.activityItems.addAll(items);
			// The adapter is given the whole accumulated list again, not only the new page.
			this.activity.activityAdapter.setItems(this.activity.activityItems);
		}
	}
}

/*
 * Pages in more campaign items as the main list scrolls near its end, starting a LoadDataTask from
 * the id of the last loaded item.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.os.AsyncTask;
import android.widget.AbsListView;

class MarketingCampaignHomeActivity$4 implements AbsListView.OnScrollListener {

	final MarketingCampaignHomeActivity	activity;

	MarketingCampaignHomeActivity$4(final MarketingCampaignHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState){
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount){
		// A new page load starts only when no task exists yet or the previous one has finished, so
		// at most one runs at a time.
		if ((this.activity.loadTask == null)
				|| (this.activity.loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
			// Loading waits while 15 or more rows remain from the first visible row and they
			// exceed a screenful; total 32, first 20, visible 8 leaves 12, so a load starts.
			final boolean noneedLoadData = ((totalItemCount - firstVisibleItem) >= 15)
					&& ((totalItemCount - firstVisibleItem) > visibleItemCount);
			if ((this.activity.activityItems != null) && (this.activity.activityItems.size() > 0) && !noneedLoadData
					&& !this.activity.noMoreData) {
				this.activity.loadTask = new MarketingCampaignHomeActivity$LoadDataTask(
						this.activity,
						this.activity,
						this.activity.activityItems.get(this.activity.activityItems.size() - 1)
								.getId());
				this.activity.loadTask.startTask();
			}
		}
	}
}

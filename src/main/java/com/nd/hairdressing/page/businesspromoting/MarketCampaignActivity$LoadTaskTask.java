/*
 * Background task that loads the business performance totals and the customer analysis, stores
 * them on the activity, then fills the circle chart, the sales total and the three customer rows.
 * runTask does the fetching and picks the result; onResult reads the activity fields that runTask
 * wrote, so it relies on them having been set.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.app.Activity;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NewNdTask;
import com.nd.hairdressing.util.Utils;

class MarketCampaignActivity$LoadTaskTask extends NewNdTask {
	public MarketCampaignActivity$LoadTaskTask(MarketCampaignActivity activity,
			Activity activity1) {
		// The progress shower displays a message taken from the activity's string resources while
		// the task runs.
		super(activity1, (new NewNdTask.DefaultProgressShower(activity1,
				activity.getString(2131296570))));
		this.activity = activity;
	}

	final MarketCampaignActivity activity;

	@Override
	protected Object runTask(Object... params) {
		Object result;
		try {
			activity.performance = ManagerFactory.getBusinessManager()
					.getAllPerformance();
			activity.customerAnalysis = ManagerFactory.getBusinessManager()
					.getAllCustomerAnalysis();
			// SUCCESS needs both fetches to return non-null; an exception is returned wrapped in
			// NdException rather than thrown.
			if (activity.performance != null && activity.customerAnalysis != null)
				result = NewNdTask.Result.SUCCESS;
			else
				result = NewNdTask.Result.FAIL;
		} catch (Exception e) {
			result = new NdException(e);
		}
		return result;
	}

	@Override
	protected void onResult(Object tag) {
		activity.viewHolder.checkBtn.setVisibility(android.view.View.VISIBLE);
		// The chart's two slices are sized from the old and new customers' performance totals.
		activity.viewHolder.circleCav.setSliceRatio(activity.performance
				.getPerformanceOld().getPerformanceTotal(),
				activity.performance.getPerformanceNew()
						.getPerformanceTotal());
		activity.viewHolder.lastSaleCountTv.setText(Utils
				.formatMoney(activity.performance
						.getPerformanceTotal().getPerformanceTotal()));
		// Each customer row pairs a count label with a rank-change line that setRankDiffText
		// builds from the previous and current rank.
		activity.viewHolder.campaignNewTv.setText((new StringBuilder("拉新客"))
				.append(activity.customerAnalysis.getCustomerNew()
						.getCount()).append("人").toString());
		activity.setRankDiffText(activity.viewHolder.campaignNewDetailTv,
				activity.customerAnalysis.getCustomerNew()
						.getRankBefore(),
				activity.customerAnalysis.getCustomerNew().getRank(),
				"名");
		activity.viewHolder.campaignActivityTv
				.setText((new StringBuilder("拉活跃"))
						.append(activity.customerAnalysis
								.getCustomerActive().getCount())
						.append("人").toString());
		activity.setRankDiffText(activity.viewHolder.campaignActivityDetailTv,
				activity.customerAnalysis.getCustomerActive()
						.getRankBefore(),
				activity.customerAnalysis.getCustomerActive().getRank(),
				"名");
		activity.viewHolder.campaignAverageTv
				.setText((new StringBuilder("客单价"))
						.append(Utils.formatMoney(activity.customerAnalysis
								.getCustomerInfo().getCount()))
						.append("元").toString());
		activity.setRankDiffText(activity.viewHolder.campaignAverageDetailTv,
				activity.customerAnalysis.getCustomerInfo()
						.getRankBefore(),
				activity.customerAnalysis.getCustomerInfo().getRank(),
				"名");
		// Index 1 selects new customers, so the detail area starts on the new-customer breakdown
		// before the fill animation runs.
		activity.updateCircleDetail(1);
		activity.viewHolder.circleCav.startFillAnimation();
	}
}

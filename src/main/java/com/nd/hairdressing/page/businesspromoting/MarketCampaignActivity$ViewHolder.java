/*
 * Holds the views of the campaign screen, each bound to the layout id in its ViewComponent
 * annotation when the activity calls ViewInject.inject after setContentView. The activity and its
 * helper classes read and write these fields directly.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.view.CircleAnimateView;

class MarketCampaignActivity$ViewHolder implements UnMixable{
	/**
	 * showDetailView makes these two legend labels visible.
	 */
	@ViewComponent(id = R.id.market_campaign_client_old)    TextView tipsOldCustomerTv;
	@ViewComponent(id = R.id.market_campaign_client_new)    TextView tipsNewCustomerTv;
	@ViewComponent(id = R.id.tips_1_2_tv)        TextView circleTips12Tv;
	@ViewComponent(id = R.id.market_campaign_person_ratio_tv)
	TextView circleTitleTv;
	@ViewComponent(id = R.id.circle_chart_detail_view)
	View circleDetailView;
	/**
	 * Each customer row has a clickable container, a value label and a rank-change label, grouped
	 * by id: line2 with client_campaign_view, line3 with client_cost_view, line1 with
	 * client_average_view. Field names don't follow those ids; for example, campaignNewTv is bound
	 * to the line3 cost id.
	 */
	@ViewComponent(id = R.id.last_client_line2_campaign_tv)
	TextView campaignActivityDetailTv;
	@ViewComponent(id = R.id.last_client_line2_activity_tv)
	TextView campaignActivityTv;
	@ViewComponent(id = R.id.client_campaign_view)
	View campaignActivityView;
	@ViewComponent(id = R.id.last_client_line3_campaign_tv)
	TextView campaignNewDetailTv;
	@ViewComponent(id = R.id.last_client_line3_cost_tv)
	TextView campaignNewTv;
	@ViewComponent(id = R.id.client_cost_view)
	View campaignNewView;
	@ViewComponent(id = R.id.client_average_view)
	View campaignAverageView;
	@ViewComponent(id = R.id.last_client_line1_campaign_tv)
	TextView campaignAverageDetailTv;
	@ViewComponent(id = R.id.last_client_line1_activity_tv)
	TextView campaignAverageTv;
	@ViewComponent(id = R.id.tips_2_2_tv)        TextView circleTips22Tv;
	@ViewComponent(id = R.id.tips_2_1_tv)        TextView circleTips2Tv;
	@ViewComponent(id = R.id.tips_1_1_tv)        TextView circleTips1Tv;
	@ViewComponent(id = R.id.market_campaign_detail_view)
	View detailView;
	/**
	 * circleCav both draws the old/new split and reports slice taps back through
	 * MarketCampaignActivity$2.
	 */
	@ViewComponent(id = R.id.client_cav)
	CircleAnimateView circleCav;
	@ViewComponent(id = R.id.last_sale_amount_tv)
	TextView lastSaleCountTv;
    /**
     * LoadTaskTask shows this button once data is loaded, and showDetailView hides it again.
     */
    @ViewComponent(id = R.id.cpmpaign_check_btn)    Button checkBtn;
	@ViewComponent(id = R.id.title_left_ibtn)       ImageButton leftIbtn;
	@ViewComponent(id = R.id.title_middle_tv)       TextView titleTv;

	final MarketCampaignActivity activity;

	MarketCampaignActivity$ViewHolder(MarketCampaignActivity activity) {

		this.activity = activity;
	}
}

/*
 * Shows a business-promotion summary: a circle chart splitting performance between old and new
 * customers, with per-group breakdowns, and three customer rows that open campaign lists. onCreate
 * sets the layout, injects views into viewHolder, applies the theme and starts LoadTaskTask. That
 * task fills performance and customerAnalysis, then drives the display through updateCircleDetail
 * and setRankDiffText. Tapping the check button reveals the animated detail area, and usage events
 * are logged through MobclickAgent along the way.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.btoc.JSAllCustomerAnalysis;
import com.nd.hairdressing.dao.net.model.btoc.JSAllPerformance;
import com.nd.hairdressing.dao.net.model.btoc.JSCampaignPerformance;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.view.NavigationSlidingMenu;
import com.umeng.analytics.MobclickAgent;

public class MarketCampaignActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * slidingMenu3 is created in initViews; performance and customerAnalysis stay null until
	 * LoadTaskTask's runTask sets them.
	 */
	NavigationSlidingMenu slidingMenu3;
	JSAllPerformance performance;
	JSAllCustomerAnalysis customerAnalysis;
	MarketCampaignActivity$ViewHolder viewHolder = new MarketCampaignActivity$ViewHolder(this);

	/**
	 * The group number travels as a string extra; for example, group 1 is sent as "1".
	 */
	private void openCampaignList(int group, String title) {
		Intent intentList = new Intent(MarketCampaignActivity.this,
				MarketingCampaignHomeActivity.class);
		intentList.putExtra("param_title", title);
		intentList.putExtra("param_group",
				String.valueOf(group));
		startActivity(intentList);
	}

	// Shows the rank change and an arrow icon for the direction of the change
	final void setRankDiffText(TextView tv, int before, int after, String unit) {
		// For example, before 5 and after 3 gives "2" plus the unit with the third icon, and
		// before 3 and after 5 gives the same text with the second icon. Equal ranks clear the
		// text and keep only an icon.
		if (before == after) {
			tv.setText("");
			tv.setCompoundDrawablesWithIntrinsicBounds(2130837537,
					0, 0, 0);
		} else if (before < after) {
			tv.setText(Math.abs(before - after) + unit);
			tv.setCompoundDrawablesWithIntrinsicBounds(2130837536, 0, 0,
					0);
		} else if (before > after) {
			tv.setText(Math.abs(before - after) + unit);
			tv.setCompoundDrawablesWithIntrinsicBounds(2130837538, 0,
					0, 0);
		}
	}

	// index 0 shows the old customers' share, any other index the new customers'
	final void updateCircleDetail(int index) {
		JSCampaignPerformance total = performance.getPerformanceTotal();
		JSCampaignPerformance data;
		if (index == 0) {
			data = performance.getPerformanceOld();
			// The share is the group total times 100 divided by the overall total, then rounded;
			// 30 of 120 shows "25%".
			viewHolder.circleTitleTv
					.setText("老用户"
							+ Math.round(data.getPerformanceTotal() * 100.
									/ total.getPerformanceTotal()) + "%");
			viewHolder.circleTitleTv.setTextColor(getResources().getColor(
					2131034117));
			// An analytics event is logged on every call, including the one LoadTaskTask makes
			// after loading.
			MobclickAgent.onEvent(MarketCampaignActivity.this,
					"static_view_old_customers");
		} else {
			data = performance.getPerformanceNew();
			viewHolder.circleTitleTv
					.setText("新用户"
							+ Math.round(data.getPerformanceTotal() * 100.
									/ total.getPerformanceTotal()) + "%");
			viewHolder.circleTitleTv.setTextColor(getResources().getColor(
					2131034112));
			MobclickAgent.onEvent(MarketCampaignActivity.this,
					"static_view_new_customers");
		}
		// The four tip labels then show the selected group's service, genvip, product and recharge
		// amounts.
		viewHolder.circleTips1Tv.setText("项目 "
				+ Utils.formatMoney(data.getPerformanceService()));

		viewHolder.circleTips12Tv.setText("开卡 "
				+ Utils.formatMoney(data.getPerformanceGenvip()));

		viewHolder.circleTips2Tv.setText("产品 "
				+ Utils.formatMoney(data.getPerformanceProduct()));

		viewHolder.circleTips22Tv.setText("充值 "
				+ Utils.formatMoney(data.getPerformanceRecharge()));

	}

	private void applyTheme() {
		// findViewById only finds the content view after setContentView, so this must follow it in
		// onCreate.
		View view = findViewById(R.id.content);
		view.setBackgroundResource(ThemeFactory.getCurrentTheme().getBackgroundResId());
	}

	private void initViews() {
		viewHolder.titleTv.setText(2131296311);
		slidingMenu3 = new NavigationSlidingMenu(this);
		viewHolder.leftIbtn.setImageResource(2130837813);
		viewHolder.leftIbtn.setOnClickListener(new MarketCampaignActivity$1(this));
		viewHolder.campaignNewView.setOnClickListener(this);
		viewHolder.campaignActivityView.setOnClickListener(this);
		viewHolder.campaignAverageView.setOnClickListener(this);
		viewHolder.checkBtn.setOnClickListener(this);
		viewHolder.circleCav
				.setOnSliceClickedListener(new MarketCampaignActivity$2(this));
		// The load task starts last, after every listener is attached.
		new MarketCampaignActivity$LoadTaskTask(MarketCampaignActivity.this, this).startTask();
	}

	private void showDetailView() {
		viewHolder.circleCav.startSweepAnimation();

		viewHolder.tipsNewCustomerTv.setVisibility(View.VISIBLE);
		viewHolder.tipsOldCustomerTv.setVisibility(View.VISIBLE);
		// Hiding the check button keeps that button from starting the detail reveal and its sweep
		// animation again.
		viewHolder.checkBtn.setVisibility(View.GONE);
		viewHolder.detailView.setVisibility(View.VISIBLE);
		viewHolder.circleDetailView.setVisibility(View.VISIBLE);

		Animation animation = AnimationUtils.loadAnimation(this,
				2130968591);
		viewHolder.detailView.startAnimation(animation);
		
		MobclickAgent.onEvent(MarketCampaignActivity.this,
				"static_campaign_diag");
	}

	@Override
	public void onClick(View v) {
		// Every id, matched or not, also reaches super.onClick. The title_left_ibtn case only runs
		// when the activity is that button's listener, but initViews sets MarketCampaignActivity$1
		// as its listener instead.
		switch (v.getId()) {
		case R.id.cpmpaign_check_btn: {
			showDetailView();
			break;
		}
		case R.id.client_cost_view: {
			MobclickAgent.onEvent(MarketCampaignActivity.this,
					"static_click_update_new");
			openCampaignList(1, getString(2131296314));
			break;
		}

		case R.id.client_campaign_view: {
			MobclickAgent.onEvent(MarketCampaignActivity.this,
					"static_click_update_activity");
			openCampaignList(2, getString(2131296312));
			break;
		}
	
		case R.id.client_average_view: {
			MobclickAgent.onEvent(MarketCampaignActivity.this,
					"static_click_update_average");
			openCampaignList(3, getString(2131296313));
			break;
		}

		case R.id.title_left_ibtn: {
			slidingMenu3.getSlidingMenu().toggle();
			break;
		}
		}
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903077);
		// Injection must come after setContentView so the annotated ids resolve against the loaded
		// layout.
		ViewInject.inject(viewHolder, this);
		applyTheme();
		initViews();

	}

	@Override
	protected void onDestroy() {
		// slidingMenu3 is used here without a null check, relying on initViews having run in
		// onCreate.
		slidingMenu3.unregisterEvents();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if (slidingMenu3 != null) {
			slidingMenu3.restoreMenuVisibility();
		}
		super.onResume();
	}
	
}

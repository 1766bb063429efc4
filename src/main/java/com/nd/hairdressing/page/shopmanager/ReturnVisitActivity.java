/*
 * Shows two tabs of lost customers, invitation-lost (date) and marketing-lost (sale), each with
 * its own cached list, server total, end flag and paging task. The list tasks write pages straight
 * into these package fields and call refreshList, which points the shared adapter and header count
 * at the checked tab. Scrolling near the bottom requests the next 30 rows, using the last loaded
 * id as cursor. Tapping a row starts AddReturnVisitedTask to record the call and opens the phone
 * dialer with the customer's mobile number.
 */
package com.nd.hairdressing.page.shopmanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.btoc.JSReturnVisit;
import com.nd.hairdressing.dao.net.model.btoc.JSReturnVisited;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.adapter.ReturnVisitAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.view.NavigationSlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ReturnVisitActivity extends BaseFragmentActivity {

	long dateTotal;// 邀约流失用户总数
	long saleTotal;// 营销流失用户总数

	private TextView titleText;
	private TextView countText;

	/**
	 * Set by the item click handler before AddReturnVisitedTask starts; that task reads it when
	 * its result arrives.
	 */
	String selectedCouponId;// 被呼出的优惠券id
	ReturnVisitAdapter adapter = new ReturnVisitAdapter();
	/**
	 * 邀约流失用户异步任务
	 */
	ReturnVisitActivity$GetDateReturnVisitListTask dateListTask;
	/**
	 * 营销流失用户异步任务
	 */
	ReturnVisitActivity$GetSaleReturnVisitListTask saleListTask;

	/**
	 * Rows accumulate per tab and are never cleared, so switching tabs reuses them without
	 * refetching.
	 */
	ArrayList<JSReturnVisit.Data> dateList = new ArrayList<JSReturnVisit.Data>();
	ArrayList<JSReturnVisit.Data> saleList = new ArrayList<JSReturnVisit.Data>();

	/**
	 * Set when a page comes back empty; the scroll listener then stops asking for that tab.
	 */
	boolean dateListEnded = false;
	boolean saleListEnded = false;

	private View headerView;
	private View footerView;

	ReturnVisitActivity$ViewHolder viewHolder = new ReturnVisitActivity$ViewHolder(this);

	private void applyThemeBackgrounds() {
		findViewById(R.id.return_visit_activity_dateUserBtn).setBackgroundResource(ThemeFactory.getInstance().getTabLeftBackground());
		findViewById(R.id.return_visit_activity_sellUserBtn).setBackgroundResource(ThemeFactory.getInstance().getTabRightBackground());
		findViewById(2131165591).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
	}

	private void loadDateList() {
		dateListTask = new ReturnVisitActivity$GetDateReturnVisitListTask(this, this, null);
		dateListTask.startTask();
	}

	private NavigationSlidingMenu slidingMenu11;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.return_visit_activity);

		applyThemeBackgrounds();
		ViewInject.inject(viewHolder, this);
		loadDateList();
		// setupViews creates titleText and countText through the header; refreshList and onClick
		// write into them, so it must run before any list result or tab click is handled.
		setupViews();
	}

	/**
	 * Called by both list tasks after each page. The checked tab decides which cached list the
	 * adapter shows and which total fills the count, so a page for the hidden tab stays cached but
	 * not displayed. With neither tab checked, nothing changes.
	 */
	final void refreshList() {
		if (viewHolder.dateLostCtv.isChecked()) {
			adapter.setVisits(dateList);
			countText.setText(String.valueOf(dateTotal));

		} else if (viewHolder.saleLostCtv.isChecked()) {
			adapter.setVisits(saleList);
			countText.setText(String.valueOf(saleTotal));
		}
	}

	private void setupViews() {
		// The header and footer go in as non-selectable rows, added before setAdapter.
		viewHolder.returnVisitLv.addHeaderView(createHeaderView(), null, false);
		viewHolder.returnVisitLv.addFooterView(createFooterView(), null, false);
		viewHolder.returnVisitLv.setAdapter(adapter);
		slidingMenu11 = new NavigationSlidingMenu(this);

		viewHolder.leftIbtn.setImageResource(R.drawable.slidingmenu_btn_navigation);
		viewHolder.leftIbtn.setOnClickListener(this);
		viewHolder.dateLostCtv.setOnClickListener(this);
		viewHolder.saleLostCtv.setOnClickListener(this);

		viewHolder.returnVisitLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition resolves through the header-wrapped adapter, so position
				// includes the header row; header and footer are non-selectable, so only data rows
				// reach here.
				JSReturnVisit.Data data = (JSReturnVisit.Data) parent.getItemAtPosition(position);
				/*
				 * 埋点 日历，试图呼叫用户
				 */
				if (viewHolder.dateLostCtv.isChecked()) {
					MobclickAgent.onEvent(ReturnVisitActivity.this.getBaseContext(), "static_dial_invatation");
				} else if (viewHolder.saleLostCtv.isChecked()) {
					/*
					 * 埋点 消费，试图呼叫用户
					 */
					MobclickAgent.onEvent(ReturnVisitActivity.this.getBaseContext(), "static_dial_campaign");
				}

				ApiManager.getInstance().reportReturnVisit();

				JSReturnVisited visited = new JSReturnVisited();
				visited.setCouponId(data.getId());
				// Must be set before addTask starts, because that task's onResult finds the row to
				// update by this id.
				selectedCouponId = data.getId();
				visited.setCustomerId(data.getCustomer().getId());

				ReturnVisitActivity$AddReturnVisitedTask addTask = new ReturnVisitActivity$AddReturnVisitedTask(ReturnVisitActivity.this, ReturnVisitActivity.this, visited);
				addTask.startTask();

				String phoneNo = data.getCustomer().getMobile();

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Uri uri = Uri.parse("tel:" + phoneNo);
				intent.setData(uri);
				startActivity(intent);

			}
		});

		viewHolder.returnVisitLv.setOnScrollListener(new AbsListView.OnScrollListener() { // listview分页加载
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						// A load is due when fewer than 15 rows remain from the first visible one,
						// or all remaining rows fit on screen. Example: 30 rows plus header and
						// footer gives totalItemCount 32; with firstVisibleItem 18, 32 - 18 = 14 <
						// 15, so the next page is requested.
						boolean atEnd = false;
						if (viewHolder.dateLostCtv.isChecked()) {
							// Only one date request runs at a time: a new one starts once the
							// previous task is null or FINISHED.
							if (dateListTask == null || dateListTask.getStatus() == AsyncTask.Status.FINISHED) {
								if ((totalItemCount - firstVisibleItem) < 15 || totalItemCount - firstVisibleItem <= visibleItemCount) {
									atEnd = true;
								}
								// The non-empty check leaves the first page to onCreate and the
								// tab click; the cursor is the last loaded row's id.
								if (dateList.size() > 0 && atEnd && !dateListEnded) {
									dateListTask = new ReturnVisitActivity$GetDateReturnVisitListTask(ReturnVisitActivity.this, ReturnVisitActivity.this, dateList.get(dateList.size() - 1).getId());
									dateListTask.startTask();
								}
							}
						} else if (viewHolder.saleLostCtv.isChecked()) {
							if (saleListTask == null || saleListTask.getStatus() == AsyncTask.Status.FINISHED) {
								if ((totalItemCount - firstVisibleItem) < 15 || totalItemCount - firstVisibleItem <= visibleItemCount) {
									atEnd = true;
								}

								if (saleList.size() > 0 && atEnd && !saleListEnded) {
									saleListTask = new ReturnVisitActivity$GetSaleReturnVisitListTask(ReturnVisitActivity.this, ReturnVisitActivity.this, saleList.get(saleList.size() - 1).getId());
									saleListTask.startTask();
								}
							}
						}
					}
				});
	}

	private View createHeaderView() {
		headerView = getLayoutInflater().inflate(R.layout.return_visit_activity_header, null);
		titleText = (TextView) headerView.findViewById(R.id.return_visit_activity_return_visit_title);
		countText = (TextView) headerView.findViewById(R.id.return_visit_activity_return_visit_count);
		return headerView;
	}

	private View createFooterView() {
		footerView = getLayoutInflater().inflate(R.layout.return_visit_activity_footer, null);
		return footerView;
	}

	@Override
	protected void onResume() {
		if (slidingMenu11 != null) {
			slidingMenu11.restoreMenuVisibility();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		slidingMenu11.unregisterEvents();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Matches the id on viewHolder.leftIbtn, so the left button opens or closes the sliding
		// menu.
		case 2131166253:
			slidingMenu11.getSlidingMenu().toggle();
			break;
		case R.id.return_visit_activity_dateUserBtn:
			/*
			 * 埋点 日历，获取回访用户列表
			 */
			MobclickAgent.onEvent(this.getBaseContext(), "static_view_invatation");

			viewHolder.dateLostCtv.setChecked(true);
			viewHolder.saleLostCtv.setChecked(false);
			titleText.setText("邀约流失用户");
			// The first page is fetched only if the tab has no rows and no request is running;
			// otherwise cached rows show at once. If a request is still running, refreshList shows
			// what is cached, and that task's own refreshList fills in the rest.
			if (dateList.size() == 0 && (dateListTask == null || dateListTask.getStatus() == AsyncTask.Status.FINISHED)) {
				dateListTask = new ReturnVisitActivity$GetDateReturnVisitListTask(this, this, null);
				dateListTask.startTask();
			} else {
				refreshList();
			}
			break;
		case R.id.return_visit_activity_sellUserBtn:
			/*
			 * 埋点 消费，获取回访用户列表
			 */
			MobclickAgent.onEvent(this.getBaseContext(), "static_view_campaign");

			viewHolder.saleLostCtv.setChecked(true);
			viewHolder.dateLostCtv.setChecked(false);
			titleText.setText("营销流失用户");
			if (saleList.size() == 0 && (saleListTask == null || saleListTask.getStatus() == AsyncTask.Status.FINISHED)) {
				saleListTask = new ReturnVisitActivity$GetSaleReturnVisitListTask(this, this, null);
				saleListTask.startTask();
			} else {
				refreshList();
			}
			break;
		}
	}
}

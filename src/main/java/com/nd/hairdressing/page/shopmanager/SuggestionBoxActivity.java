/*
 * Lists suggestion box entries 30 at a time, paging on scroll by the last entry's id and reloading
 * from cursor "0" whenever a SuggestionRead event arrives on the EventBus. When opened from a
 * notification with a feedback extra, it may jump straight to SuggestionBoxInfoActivity, and the
 * left button then closes the screen instead of toggling the sliding menu. onCreate must run
 * initData before setupViews, since setupViews picks the button icon from fromNotification.
 */
package com.nd.hairdressing.page.shopmanager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.im.ChatServiceHair;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBox;
import com.nd.hairdressing.dao.net.model.btoc.JSTransactionFeedback;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.adapter.SuggestionBoxAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.view.NavigationSlidingMenu;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SuggestionBoxActivity extends BaseFragmentActivity {
	
	private JSTransactionFeedback feedback;
	/**
	 * 分页加载完成标识
	 */
	boolean listEnded = false;
	/**
	 * 专家箱ListView的异步任务
	 */
	SuggestionBoxActivity$GetSuggestionBoxListTask listTask;
	ArrayList<JSSuggestionBox> suggestionList = new ArrayList<JSSuggestionBox>();

	SuggestionBoxAdapter adapter = new SuggestionBoxAdapter(this) ;
	
	/**
	 * 从通知栏点击进入标识
	 */
	boolean fromNotification = false;
	
	private SuggestionBoxActivity$ViewHolder viewHolder = new SuggestionBoxActivity$ViewHolder(this);


	private void applyTheme() {
		findViewById(R.id.suggestion_box_header).setBackgroundResource(ThemeFactory.getInstance().getTitleBackground());
	}
	
	public void initData() {
		// The first load is held in a local, not listTask; scroll paging still waits because
		// suggestionList stays empty until it returns.
		SuggestionBoxActivity$GetSuggestionBoxListTask task = new SuggestionBoxActivity$GetSuggestionBoxListTask(this,
				this, "0");
		task.startTask();
		feedback = (JSTransactionFeedback) getIntent().getSerializableExtra("hair.comment_data");
		fromNotification = getIntent().getBooleanExtra(
				"is_new_comment_received", false);
		// Jumps to the detail screen only while transactionFeedbackCount is at most 1; with a
		// higher count, the user stays on this list.
		if (fromNotification && feedback != null&&ChatServiceHair.transactionFeedbackCount<=1) {
			Intent intent = new Intent(this,SuggestionBoxInfoActivity.class);
			intent.putExtra(SuggestionBoxInfoActivity.EXTRA_FEEDBACK_ID, feedback.getId());
			intent.putExtra(SuggestionBoxInfoActivity.EXTRA_FROM_NOTIFICATION, true);
			startActivity(intent);
		}
		// The counter is reset on every launch, whether or not it jumped.
		ChatServiceHair.transactionFeedbackCount=0;

	}

	private NavigationSlidingMenu slidingMenu12;

	public void setupViews() {
		viewHolder.mSugList.setAdapter(adapter);
		slidingMenu12 = new NavigationSlidingMenu(this);

		if (fromNotification) {
			viewHolder.mBTNLeft.setImageResource(R.drawable.slidingmenu_btn_return);
		} else {
			viewHolder.mBTNLeft.setImageResource(R.drawable.slidingmenu_btn_navigation);
		}

		viewHolder.mBTNLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fromNotification) {
					fromNotification = false;
					finish();
				} else {
					slidingMenu12.getSlidingMenu().toggle();
				}
			}
		});

		viewHolder.mSugList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (listTask == null || listTask.getStatus() == AsyncTask.Status.FINISHED) {
					boolean atEnd = false;
					// This is the same trigger as the return-visit lists: fewer than 15 rows past
					// the first visible one, or the rest fits on screen. For example,
					// totalItemCount 30 and firstVisibleItem 16 leave 14, so the next page loads.
					if ((totalItemCount - firstVisibleItem) < 15
							|| (totalItemCount - firstVisibleItem <= visibleItemCount)) {
						atEnd = true;
					}
					// Paging waits for a first non-empty page and stops once listEnded is set,
					// until a "0" refresh clears it.
					if (suggestionList.size() > 0 && atEnd && !listEnded) {
						listTask = new SuggestionBoxActivity$GetSuggestionBoxListTask(
								SuggestionBoxActivity.this,
								SuggestionBoxActivity.this,
								suggestionList.get(suggestionList.size() - 1)
										.getId());
						listTask.startTask();
					}
				}
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so SuggestionRead events reach
		// onEventMainThread only while the activity exists.
		EventBus.getDefault().register(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.suggestion_box_activity);
		ViewInject.inject(viewHolder, this);
		applyTheme();
		initData();
		setupViews();
	}

	@Override
	protected void onDestroy() {
		slidingMenu12.unregisterEvents();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus异步事件：用户标记某条留言为已读，更新专家箱列表
	 */
	public void onEventMainThread(ShopManagerEventType.SuggestionRead type) {
		// Reloading from "0" makes the task clear and refill the list; storing it in listTask
		// holds off scroll paging until it finishes.
		listTask = new SuggestionBoxActivity$GetSuggestionBoxListTask(this,
				this, "0");
		listTask.startTask();
	}

	@Override
	protected void onResume() {
		if (slidingMenu12 != null)
			slidingMenu12.restoreMenuVisibility();
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels notification id 2 on every resume.
		notificationManager.cancel(2);
		super.onResume();
	}

}

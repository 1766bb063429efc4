/*
 * Handler that takes an item id from msg.obj and shows the badge when the ApiManager task list has
 * no item with that id; while the activity is paused it only sets needRefresh instead.
 */
package com.nd.hairdressing.page;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.LogUtil;

/** 新新消息handle */
class HomePageActivity$10 extends Handler
{
	final HomePageActivity activity;
	
	HomePageActivity$10(final HomePageActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg)
	{
		final String extraInfo = (String) msg.obj;
		LogUtil.d("" + extraInfo);
		// Ids already in the task list are skipped, so a known item never lights the badge.
		if (ApiManager.getInstance(this.activity.getApplication()).getTaskList().getItemByID(extraInfo) == null)
		{
			if (!this.activity.paused)
			{
				this.activity.badgeText.setVisibility(View.VISIBLE);
			}
			else
			{
				this.activity.needRefresh = true;
			}
		}
	}
}

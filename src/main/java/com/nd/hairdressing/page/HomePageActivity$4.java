/*
 * Tap listener for the task pager that acts only when ApiManager grants permission 20002. It takes
 * the task at the current page and makes it ApiManager's current task. Then it opens TaskActivity
 * with param.edit.flag true and the task id, and records a statistics event.
 */
package com.nd.hairdressing.page;

import android.content.Intent;
import android.view.View;

import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.TaskActivity;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.TapViewPager$OnTapListener;

class HomePageActivity$4 implements TapViewPager$OnTapListener
{
	final HomePageActivity activity;
	
	HomePageActivity$4(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onTap(final View v)
	{
		// Without the permission the tap does nothing, not even the statistics event.
		if (!ApiManager.getInstance(this.activity).hasPermission(20002))
		{
			return;
		}
		
		final int currentIndex = this.activity.taskPager.getCurrentItem();
		
		final JsTask task = this.activity.taskAdapter.getTask(currentIndex);
		// When getTask yields null for the current page, the tap is ignored.
		if (task != null)
		{
			ApiManager.getInstance(this.activity).setCurrentTask(task);
			final Intent intent = new Intent(this.activity, TaskActivity.class);
			intent.putExtra("param.edit.flag", true);
			intent.putExtra("taskId", task.getBasic().getId());
			// The result comes back to the activity's onActivityResult under request code 6000.
			this.activity.startActivityForResult(intent, 6000);
			
			CountStatistics.getInstance(this.activity).onEvent(this.activity, "dwcz_lsd", "dwcz_lsd_djxx",
					task.getBasic().getId(),
					null, false);// 统计
		}
	}
	
}

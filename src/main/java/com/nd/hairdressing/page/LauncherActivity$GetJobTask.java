/*
 * Runs at launch when a saved session exists. It fetches the job list, settles which job is
 * selected, and then opens the home page, store selection, the store setup flow or a prompt to log
 * in again. runTask returns either the fetched list or the NdException it caught. onResult and
 * showError, the NdTask hooks overridden here, then write to the launcher's statusView or start
 * the next activity.
 */
package com.nd.hairdressing.page;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsJobList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.common.BindMobileActivity;
import com.nd.hairdressing.page.setting.StoreSelectActivity;
import com.nd.hairdressing.util.ActivityRoutinUtils;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.NdTask;

class LauncherActivity$GetJobTask extends NdTask {

	/**
	 * The launcher whose statusView this task updates and which it finishes once it moves on.
	 */
	final LauncherActivity activity;

	@Override
	protected Object runTask(Object... params) {
		Object jobsObj = null;
		long start = System.currentTimeMillis();
		try {
			JsJobList jobs = ApiManager.getInstance(this.context).getJobList(true);
			if (jobs != null) {
				// A cached job ID means a job was chosen before. The loop swaps the selected job
				// for the matching entry from the fresh list and stops the launch if that job has
				// expired.
				if (ApiManager.getInstance(LauncherActivity$GetJobTask.this.activity.getApplication()).getUserInfo().getJobByCacheID() != null) {
					JsJob oldJob = ApiManager.getDefault().getUserInfo().getJobSelected();
					for (JsJob job : jobs) {
						if (StringUtil.isEqual(oldJob.getJobID(), job.getJobID())) {
							ApiManager.getDefault().getUserInfo().setJobSelected(job);
							if (job.isExpire()) {
								// Thrown inside the try, so the catch below turns it into the task
								// result instead of the list.
								throw new NdException(this.activity.getString(R.string.notify_job_expired));
							}
							break;
						}
					}
					// Runs once the loop ends with or without a match, always with the cached job.
					ApiManager.getInstance(this.context).selectJob(
							ApiManager.getInstance(LauncherActivity$GetJobTask.this.activity.getApplication()).getUserInfo().getJobByCacheID());

				} else {
					// With no cached job, a job is picked automatically only when the list has
					// exactly one entry. Two or more are left for the store selection page, and an
					// empty list selects nothing.
					if (jobs.size() == 1) {
						JsJob job = jobs.get(0);
						if (job.isExpire()) {
							throw new NdException(this.activity.getString(R.string.notify_job_expired));
						}
						ApiManager.getInstance(this.context).selectJob(job);
					}

				}
			}
			LogUtil.logInfo("TestHair", "UseTimeLauncher=" + (System.currentTimeMillis() - start));
			jobsObj = jobs;
		} catch (NdException e) {
			// The exception is returned as the result rather than rethrown.
			jobsObj = e;
			e.printStackTrace();
		}
		return jobsObj;
	}

	public LauncherActivity$GetJobTask(LauncherActivity activity, Context context, int msgId) {
		super(context, msgId);
		this.activity = activity;
	}

	@Override
	protected void showError(NdException x) {
		// The error message gets a tap-to-log-in-again line. Tapping opens BindMobileActivity and
		// finishes the launcher.
		this.activity.statusView.setText(x.getErrorMessage() + "\n点击重新登录！");

		this.activity.statusView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LauncherActivity$GetJobTask.this.activity.getApplicationContext(), BindMobileActivity.class);
				LauncherActivity$GetJobTask.this.activity.startActivity(intent);
				LauncherActivity$GetJobTask.this.activity.finish();
			}
		});
	}

	@Override
	protected void onResult(Object result) {
		// A null or empty list skips routing and falls through to the brand-count check.
		JsJobList jobs = (JsJobList) result;
		if (jobs != null && jobs.size() != 0) {
			Intent intent;
			// 没有缓存的岗位且有多个门店时，需要让用户选门店
			if (ApiManager.getInstance(this.activity.getApplication()).getUserInfo().getJobByCacheID() != null || jobs.size() == 1) {
				intent = new Intent(this.context, HomePageActivity.class);
			} else {
				intent = new Intent(this.context, StoreSelectActivity.class);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(intent);
			this.activity.finish();
		} else if (ApiManager.getInstance(this.activity).getUserInfo().getBrandNum() <= 0) {
			this.activity.statusView.setText("您的账号不属于任何门店，请联系店长为您设置后再登录。\n点击重新登录！");
			this.activity.statusView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LauncherActivity$GetJobTask.this.activity.getApplicationContext(), BindMobileActivity.class);
					LauncherActivity$GetJobTask.this.activity.startActivity(intent);
					LauncherActivity$GetJobTask.this.activity.finish();
				}
			});
		} else {
			// 有品牌、没有门店：进开店向导
			ActivityRoutinUtils.startStoreInfoSupplement(this.activity);
		}
	}
}

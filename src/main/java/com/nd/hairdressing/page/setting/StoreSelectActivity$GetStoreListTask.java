/*
 * Fetches the account's job list in the background and gives it to the activity's adapter. The
 * activity must assign its adapter field before this task is started.
 */
package com.nd.hairdressing.page.setting;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsJobList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

// 获取登录账号门店列表的耗时任务
class StoreSelectActivity$GetStoreListTask extends NdTask {
	final StoreSelectActivity activity;

	public StoreSelectActivity$GetStoreListTask(StoreSelectActivity activity, Context context,
			int msgResId) {
		super(context, msgResId);
		this.activity = activity;
	}

	@Override
	protected Object runTask(Object... vParams) {
		NdException error = null;
		JsJobList jobList = null;
		try {
			jobList = ApiManager.getInstance(context).getJobList(true);
		} catch (NdException e) {
			error = e;
			e.printStackTrace();
		}
		// On failure the exception is returned in place of the list.
		return error != null ? error : jobList;
	}

	@Override
	protected void showError(NdException error) {
		Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	protected void onResult(Object result) {
		// Expects only a successful JsJobList result. setJobs then also preselects the first job.
		activity.adapter.setJobs((JsJobList) result);
	}
}

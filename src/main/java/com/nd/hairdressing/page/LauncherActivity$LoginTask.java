/*
 * Logs in with two string parameters: the beta store name and cellphone, as startupFlow passes
 * them. On success it leaves routing to LauncherActivity.navigateByStoreCount, and on failure it
 * shows the error message as a short toast.
 */
package com.nd.hairdressing.page;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class LauncherActivity$LoginTask extends NdTask {

	final LauncherActivity activity;

	@Override
	protected Object runTask(Object... params) {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		Object jobsObj = null;
		try {

			// Both params[0] and params[1] must be present, because each one is converted with
			// toString.
			jobsObj = ApiManager.getInstance(this.context).login(params[0].toString(), params[1].toString());
		} catch (NdException e) {
			// A failed login is returned as the result instead of being thrown.
			jobsObj = e;
			e.printStackTrace();
		}
		return jobsObj;
	}

	public LauncherActivity$LoginTask(LauncherActivity activity, Context context, int msgId) {
		super(context, msgId);
		this.activity = activity;
	}

	@Override
	protected void showError(NdException x) {
		Toast.makeText(this.context, x.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResult(Object result) {
		this.activity.navigateByStoreCount();
	}

}

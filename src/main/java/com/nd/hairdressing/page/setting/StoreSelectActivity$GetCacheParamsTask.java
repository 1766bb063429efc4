/*
 * Background task that switches the account to the job held in the activity's selectedJob. On
 * success it resets the cached state that depends on the job and returns to the home screen. The
 * adapter starts it after setting selectedJob, so that field has to be set before execute.
 */
package com.nd.hairdressing.page.setting;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.tools.DataCache;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.HomePageActivity;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.view.NavigationSlidingMenu;

// 获取缓存参数耗时任务
class StoreSelectActivity$GetCacheParamsTask extends NdTask {
	final StoreSelectActivity activity;

	public StoreSelectActivity$GetCacheParamsTask(StoreSelectActivity activity, Context context,
			int res) {
		super(context, res);
		this.activity = activity;
	}
	@Override
	protected Object runTask(Object... vParams) {
		// A failure in selectJob is caught and returned rather than thrown; success returns null.
		NdException error = null;
		try {			
			ApiManager.getInstance(context).selectJob(activity.selectedJob);
			
		} catch (NdException e) {
			error = e;
			e.printStackTrace();
		}
		return error;
		
	}

	@Override
	protected void showError(NdException error) {
		Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Resets the menu state, drops the cached activity types and copies the new current job's
	 * novice status into ApiManager, then opens the home page with CLEAR_TOP and closes the
	 * picker.
	 */
	@Override
	protected void onResult(Object result) {
		
		// 重置侧滑菜单状态
		new NavigationSlidingMenu(activity).clearVisibilityStates();
		
		// 清空活动类型缓存
		DataCache dataCache = DataCache.getInstance();// 得到数据缓存单实例
		dataCache.remove("cache_activity_types");
		
		ApiManager.getInstance().setNoviceStatus(ApiManager.getInstance().getCurrentJob().getNoviceStatus());
		
		Intent mainActivityIntent = new Intent(context, HomePageActivity.class);
		mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(mainActivityIntent);
		
		activity.finish();
	}		
}

package com.nd.hairdressing.page.businesspromoting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;

/**
 * 后台执行 performTask，结果回到界面线程：成功交给 onSucceededInUIThread，
 * 抛出异常时把异常信息交给 onFailedInUIThread。onPrepare 里可设置等待提示语
 * 和任务期间界面内容的可见性，任务结束后界面内容恢复显示。
 */
public abstract class UIAsyncTask<T> {
	protected Context context;
	private String tipsMessage;
	private int contentVisibility = View.VISIBLE;

	public UIAsyncTask(Context context) {
		this.context = context;
	}

	public void onPrepare(AsyncTaskCallBack callBack) {
	}

	public abstract T performTask(String taskInput) throws Exception;

	public void onSucceededInUIThread(T result) {
	}

	public void onFailedInUIThread(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public void start() {
		start(null);
	}

	public void start(String taskInput) {
		onPrepare(new AsyncTaskCallBack() {
			@Override
			public void setTipsMessage(String message) {
				tipsMessage = message;
			}

			@Override
			public void setContentView(int visibility) {
				contentVisibility = visibility;
			}
		});
		final View content = (context instanceof Activity) ? ((Activity) context)
				.findViewById(android.R.id.content) : null;
		if (null != content) {
			content.setVisibility(contentVisibility);
		}
		final ProgressDialog dialog = (null == tipsMessage) ? null : ProgressDialog
				.show(context, null, tipsMessage, true, false);
		new AsyncTask<String, Void, Object>() {
			@Override
			protected Object doInBackground(String... params) {
				try {
					return performTask(params[0]);
				} catch (Exception e) {
					return e;
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object result) {
				if (null != dialog && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (null != content) {
					content.setVisibility(View.VISIBLE);
				}
				if (result instanceof NdException) {
					onFailedInUIThread(((NdException) result).getErrorMessage());
				} else if (result instanceof Exception) {
					onFailedInUIThread(((Exception) result).getMessage());
				} else {
					onSucceededInUIThread((T) result);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskInput);
	}
}

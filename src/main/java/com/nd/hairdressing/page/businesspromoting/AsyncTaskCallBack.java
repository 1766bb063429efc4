package com.nd.hairdressing.page.businesspromoting;

/**
 * UIAsyncTask.onPrepare 的回调：任务执行期间的等待提示语，及界面内容的可见性(View.VISIBLE/GONE...)
 */
public interface AsyncTaskCallBack {
	public void setTipsMessage(String message);

	public void setContentView(int visibility);
}

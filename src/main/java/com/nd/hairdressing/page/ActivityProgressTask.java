package com.nd.hairdressing.page;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.nd.hairdressing.manager.impl.ApiManager;

/**
 * 带进度框的后台任务：执行前显示 messageId 的进度框（后台请求不显示），
 * 结束后关掉进度框，界面还在时交给 _onPostExecute / _onCancelled。
 * 子类在 doInBackground 里通过 mApi 取数据，在 mContext 上提示。
 */
public abstract class ActivityProgressTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected BaseFragmentActivity mActivity;
    protected Context mContext;
    protected ApiManager mApi;
    private int messageId;
    private ProgressDialog progressDialog;

    public ActivityProgressTask(BaseFragmentActivity activity, Context context, int messageId) {
        this.mActivity = activity;
        this.mContext = context;
        this.messageId = messageId;
        this.mApi = ApiManager.getInstance(context);
    }

    public abstract void _onPostExecute(Result result);

    public abstract void _onCancelled(Result result);

    /** 后台请求不显示进度框 */
    public abstract boolean isBackgroundReuqest();

    @Override
    protected void onPreExecute() {
        if (!isBackgroundReuqest() && messageId != 0) {
            progressDialog = ProgressDialog.show(mContext, null, mContext.getString(messageId), true, false);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        dismissProgress();
        if (!mActivity.isFinishing()) {
            _onPostExecute(result);
        }
    }

    @Override
    protected void onCancelled(Result result) {
        dismissProgress();
        _onCancelled(result);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

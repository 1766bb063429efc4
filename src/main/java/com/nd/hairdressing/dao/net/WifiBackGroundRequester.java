package com.nd.hairdressing.dao.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;

import java.util.concurrent.Callable;

/**
 * 后台请求的回调：API 层用 request 在后台执行请求，成功后在主线程回调 taskSuccess，
 * 失败时提示错误信息。addBackgroundTaskToRequestManager 返回 true 表示调用方自己登记了该请求。
 */
public abstract class WifiBackGroundRequester<T> {

    protected Context context;

    public WifiBackGroundRequester(Context context) {
        this.context = context;
    }

    public abstract void taskSuccess(T result, Bundle bundle);

    public abstract boolean addBackgroundTaskToRequestManager(Integer taskId, Bundle bundle);

    /** 在后台执行 call，结果交给 taskSuccess */
    public void request(final Callable<T> call) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    return call.call();
                } catch (Exception e) {
                    return e instanceof NdException ? e : new NdException(e);
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecute(Object result) {
                if (result instanceof NdException) {
                    Toast.makeText(context, ((NdException) result).getErrorMessage(), Toast.LENGTH_LONG).show();
                } else {
                    taskSuccess((T) result, new Bundle());
                }
            }
        }.execute();
    }
}

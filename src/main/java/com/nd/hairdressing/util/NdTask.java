/*
 * Base for background jobs on AsyncTask: a subclass supplies runTask, which runs on a worker
 * thread, and onResult, which receives runTask's return value on the UI thread. startTask launches
 * the task; onPreExecute shows an optional modal progress dialog, and onPostExecute or onCancelled
 * dismisses it. A result that is an NdException never reaches onResult; it is shown as a toast,
 * unless its message is "null format argument", and is reported as an "httperror" event carrying
 * its code and message.
 */
package com.nd.hairdressing.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.envsetting.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class NdTask extends AsyncTask<Object, Integer, Object> {

	protected ProgressDialog progressDialog = null;
	protected int messageResId = 0;
	public Context context;

	public NdTask(Context context) {
		this(context, R.string.loading_text);
	}

	public NdTask(Context context, int messageResId) {
		this.context = context;
		this.messageResId = messageResId;
		// The dialog is built only when there is a context and a positive resource id, so passing
		// 0 creates a task with no progress UI; the code then checks for null before every use.
		if (this.context != null && messageResId > 0) {
			progressDialog = new ProgressDialog(this.context);
			progressDialog.setCancelable(false);
			// Returning true for BACK and SEARCH consumes those keys, so together with
			// setCancelable(false) the user cannot close the dialog while the task runs.
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean result = false;
					switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_SEARCH:
					case KeyEvent.KEYCODE_BACK:
						result = true;
						break;
					default:
						break;
					}
					return result;
				}
			});
			progressDialog.setMessage(this.context.getResources().getString(
					messageResId));
		}
	}

	protected abstract Object runTask(Object... params);

	protected void showError(NdException e) {
		e.printStackTrace();
		Toast.makeText(context, e.getErrorMessage(), Toast.LENGTH_LONG).show();
	}

	protected abstract void onResult(Object result);

	@SuppressLint("NewApi")
	public void startTask(Object... params) {
		// From Honeycomb on, execute() runs tasks one at a time on a serial executor, so the
		// thread pool is named explicitly to let tasks run in parallel; as with any AsyncTask,
		// startTask may be called only once per instance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			this.execute(params);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Raises the worker from the background priority AsyncTask gives it to the default
		// priority.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
		long time = System.currentTimeMillis();
		Object ret = runTask(params);
		// Logs the elapsed milliseconds of runTask under the task's class name.
		Log.i("TestHair", "UsetTime=" + getClass() + ":"
				+ (System.currentTimeMillis() - time));
		return ret;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// Any exception here, including one from a subclass's onResult or showError, is only
		// printed, so it never propagates out of the UI-thread callback.
		try {
			super.onPostExecute(result);
			if (!isCancelled()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// Failures arrive as the returned value rather than as a thrown exception, so
				// runTask signals an error by returning an NdException.
				if (result != null && result instanceof NdException) {
					NdException ndze = ((NdException) result);
					String errormessage = ndze.getErrorMessage();
					if (!"null format argument".equals(errormessage)) {
						showError((NdException) result);
					}

					Map<String,String> errorMap = new HashMap<String,String>();
                    errorMap.put(String.valueOf(ndze.getCode()),
                            errormessage);
                    // The event map is keyed by the code as text, e.g. code 500 with message
                    // "timeout" gives {"500": "timeout"}.
                    MobclickAgent.onEventWithParams(HairApp.initImageLoader(),
                            "httperror", errorMap);
				} else {
					onResult(result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (progressDialog != null) {
			progressDialog.show();
		}
	}
}

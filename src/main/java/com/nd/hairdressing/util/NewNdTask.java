/*
 * Background task base like NdTask, but progress UI goes through a ProgressShower instead of a
 * fixed dialog. A subclass implements runTask on the worker thread and onResult on the UI thread;
 * the shower is shown in onPreExecute, fed the first value of each progress update, and told
 * through finish(success, info) when the task succeeds, fails or is cancelled. A result that is an
 * NdException, null or Result.FAIL counts as failure: it is turned into an NdException if needed,
 * shown as a toast and passed to finish(false) with its message. DefaultProgressShower supplies a
 * modal ProgressDialog.
 */
package com.nd.hairdressing.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;

public abstract class NewNdTask extends AsyncTask<Object, Integer, Object> {

	protected ProgressShower progressShower;
	protected Context context;

	/**
	 * Always wraps a DefaultProgressShower whose message is the given string resource; the other
	 * constructor accepts any shower, or null for no progress UI.
	 */
	public NewNdTask(Activity activity, int messageResId) {
		this.context=activity;
		progressShower = new DefaultProgressShower(activity,
				activity.getString(messageResId));
	}
	
	/**
	 * progressShower may be null here; every use below checks for it.
	 */
	public NewNdTask(Context context,ProgressShower progressShower){
	    this.context=context;
	    this.progressShower=progressShower;
	}


	protected abstract Object runTask(Object... params);

	protected void showError(NdException e) {
		e.printStackTrace();
		// The toast text is the errorwithinfo resource formatted with the exception's message,
		// resolved through the object HairApp.initImageLoader() returns.
		Toast.makeText(context, HairApp.initImageLoader().getString(R.string.errorwithinfo, e.getErrorMessage()), Toast.LENGTH_LONG).show();
	}

	protected abstract void onResult(Object result);

	/**
	 * Only the first value is forwarded, so publishProgress(30, 50) reports 30 and an empty call
	 * reports nothing.
	 */
	protected void updateProgress(Integer... values){
	    super.onProgressUpdate(values);
	    if (progressShower != null && values.length > 0) {
            progressShower.updateProgress(values[0]);
        }
	}
	
	@SuppressLint("NewApi")
	public void startTask(Object... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			this.execute(params);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
		Object ret = runTask(params);
		return ret;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (progressShower != null) {
			// A cancelled task ends the shower as a failure with empty info.
			progressShower.finish(false, "");
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			super.onPostExecute(result);

			// Result.FAIL marks failure, while Result.SUCCESS or any other non-null value goes to
			// onResult.
			if (result instanceof NdException || result == null
					|| result == Result.FAIL) {
				// A null or FAIL result is replaced by a new NdException with the default retry
				// flag and a fixed message; a real NdException is kept as returned.
				if (result == null || !(result instanceof NdException)) {
					result = new NdException(NdException.defaultRetryFlag, "获取数据为空");
				}
				((NdException) result).printStackTrace();
				showError((NdException) result);
				if (progressShower != null) {
					progressShower.finish(false,
							((NdException) result).getErrorMessage());
				}
			} else if (result != null) {
				// onResult runs before finish(true). If it throws, the catch shows an error toast
				// and calls finish(false) instead.
				onResult(result);
				if (progressShower != null) {
					progressShower.finish(true, "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			showError(new NdException(e));
			if (progressShower != null) {
				progressShower.finish(false, "");
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (progressShower != null) {
			progressShower.show();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	    // AsyncTask calls this on the UI thread after publishProgress; it delegates to
	    // updateProgress.
	    updateProgress(values);
	}
	/**
	 * 显示进度刷接口
	 */
	public interface ProgressShower {
		/**
		 * Called from onPreExecute, on the UI thread, before runTask starts.
		 */
		public void show();

		/**
		 * Receives the first value of each publishProgress call; DefaultProgressShower ignores it.
		 */
		public void updateProgress(int progress);

		/**
		 * info carries the error message on a failed result and is empty on success, cancellation
		 * or a caught exception.
		 */
		public void finish(boolean isSuccess, String info);
	}

	public static class DefaultProgressShower implements ProgressShower {

		private ProgressDialog dialog = null;
		private Activity activity;
		private String message;

		public DefaultProgressShower(Activity activity, String message) {
			this.activity = activity;
			this.message = message;
			// Without an activity or a message no dialog exists, and show and finish then do
			// nothing.
			if (this.activity != null && message != null) {
				dialog = new ProgressDialog(this.activity);
				dialog.setCancelable(false);
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
				dialog.setMessage(this.message);
			}
		}

		@Override
		public void show() {
			if (dialog != null) {
				dialog.show();
			}
		}

		@Override
		public void finish(boolean isSuccess, String info) {
			// The isShowing check makes finish a no-op if the dialog was never shown or is already
			// closed; isSuccess and info are not used.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		@Override
		public void updateProgress(int progress) {

		}

	}

	/**
	 * Returning FAIL from runTask takes the failure path; SUCCESS is just a non-null result handed
	 * to onResult.
	 */
	public static enum Result {
		SUCCESS, FAIL
	}
}

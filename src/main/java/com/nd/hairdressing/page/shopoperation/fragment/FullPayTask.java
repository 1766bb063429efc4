/*
 * Background task that submits a payment and handles the outcome for the confirm dialog. runTask
 * sends the first parameter to ApiManager.payTask and returns any NdException instead of throwing
 * it. showError and onResult both dismiss the passed dialog and show a toast. Depending on the
 * outcome, they remove the paid task from ApiManager's task list and finish the hosting activity
 * with RESULT_OK.
 */
package com.nd.hairdressing.page.shopoperation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.PayActivityData;
import com.nd.hairdressing.util.NdTask;

class FullPayTask extends NdTask {
	private PayActivityData payData;
	private DialogInterface dialog;
	
	public FullPayTask(Context context, DialogInterface dialog, int msgId,
			PayActivityData payData) {
		super(context, msgId);
		this.payData = payData;
		this.dialog=dialog;
	}

	@Override
	protected Object runTask(Object... params) {
		try {
			// params[0] must be a JsTask, and the fragment passes the pay parameter data;
			// returning the exception rather than rethrowing hands the failure back to the NdTask
			// base class.
			ApiManager.getInstance(context).payTask((JsTask)params[0]);
		} catch (NdException e) {
			e.printStackTrace();
			return e;
		}
		return null;
	}

	@Override
	protected void showError(NdException ex) {
		dialog.dismiss();
		Toast.makeText(context, ex.getErrorMessage(), Toast.LENGTH_LONG).show();
		
		if (ex.getErrorCode()==FullPayConfirmDialogFragment.payErrorReload || ex.getErrorCode()==FullPayConfirmDialogFragment.payErrorRetry){//再次尝试支付和重新加载任务的错误码
			Intent it=new Intent();
			it.setAction(context.getString(R.string.PAY_COMPLETE_ACTION));
			context.sendBroadcast(it);
		}else if(ex.getErrorCode()==FullPayConfirmDialogFragment.payErrorOrderCanceled || ex.getErrorCode()==FullPayConfirmDialogFragment.payErrorOrderClosed){
			// Closed or canceled orders are dropped from the local task list, and the activity is
			// closed with RESULT_OK, the same exit as a successful payment; any other error code
			// only shows the toast.
			ApiManager.getInstance(context).getTaskList().remove(payData.getTask());
			if (context instanceof Activity){
				Activity activity=(Activity)context;
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		}
	}

	@Override
	protected void onResult(Object obj) {
		dialog.dismiss();
		Toast.makeText(context, "流水单 " + payData.getTask().getBasic().getRunNo() +" 结账成功" , Toast.LENGTH_LONG).show();
		// The paid task leaves the shared task list before the activity finishes, so it no longer
		// appears in ApiManager's list.
		ApiManager.getInstance(context).getTaskList().remove(payData.getTask());
		if (context instanceof Activity){
			Activity activity=(Activity)context;
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}

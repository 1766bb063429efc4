/*
 * NdTask that uploads the edited reasons list and then closes the screen whether or not the upload
 * worked. runTask sends params[0] through ApiManager and returns the response or the caught
 * NdException. onResult tells ApiManager the reasons were saved, then finishes the activity.
 * showError toasts the message, then also finishes.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsPaymentReasons;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class PaymentReasonActivity$PostPaymentReasonListTask extends NdTask {
  final PaymentReasonActivity activity;

  public PaymentReasonActivity$PostPaymentReasonListTask(
      PaymentReasonActivity activity, Context context, int tipMessage) {
    super(context, tipMessage);
    this.activity = activity;
  }

  @Override
  protected void onResult(Object result) {
    ApiManager.getInstance().onPaymentReasonsSaved();
    this.activity.finish();
  }

  @Override
  protected Object runTask(Object... params) {
    Object result;
    try {
      // params[0] must be a JsPaymentReasons; saveReasons passes the activity's reasons field as
      // the only argument to execute.
      result = ApiManager.forContext(this.context).savePaymentReasons((JsPaymentReasons) params[0]);
    } catch (NdException e) {
      result = e;
      e.printStackTrace();
    }
    return result;
  }

  @Override
  protected void showError(NdException ne) {
    Toast.makeText(this.context, ne.getErrorMessage(), Toast.LENGTH_LONG).show();
    this.activity.finish();
  }
}

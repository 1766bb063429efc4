/*
 * NdTask that loads the shop's payment reasons when the screen opens. runTask asks ApiManager for
 * the reasons and returns either the loaded JsPaymentReasons or the NdException it caught, so it
 * never throws. onResult stores the reasons on the activity and shows them through its adapter,
 * and showError shows the exception's message in a long toast.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsPaymentReasons;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class PaymentReasonActivity$GetPaymentReasonListTask extends NdTask {
  final PaymentReasonActivity activity;

  public PaymentReasonActivity$GetPaymentReasonListTask(
      PaymentReasonActivity activity, Context context, int tipMessage) {
    super(context, tipMessage);
    this.activity = activity;
  }

  @Override
  protected void onResult(Object result) {
    // A null result leaves activity.reasons unset; onOtherClick checks for that and ignores the
    // add button until reasons have loaded.
    if (result != null) {
      this.activity.reasons = ((JsPaymentReasons) result);
      this.activity.adapter.setItems(this.activity.reasons.getData());
    }
  }

  @Override
  protected Object runTask(Object... params) {
    Object result;
    try {
      result = ApiManager.getInstance().getPaymentReasons();
    } catch (NdException e) {
      // The exception becomes the task's result value instead of propagating out of runTask.
      result = e;
      e.printStackTrace();
    }
    return result;
  }

  @Override
  protected void showError(NdException ne) {
    Toast.makeText(this.context, ne.getErrorMessage(), Toast.LENGTH_LONG).show();
  }
}

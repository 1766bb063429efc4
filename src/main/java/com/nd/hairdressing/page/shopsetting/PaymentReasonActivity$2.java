/*
 * Confirm-button handler for the "add" mode of showReasonDialog. It reads the text typed into the
 * dialog's input field and, unless that text is empty, appends a new JsReason with that name to
 * the activity's loaded reasons. It then reloads the adapter and sets dataChanged, so that leaving
 * the screen uploads the list.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsReason;

class PaymentReasonActivity$2 implements DialogInterface.OnClickListener {
  final PaymentReasonActivity activity;
  final EditText editText;

  PaymentReasonActivity$2(PaymentReasonActivity activity,
      EditText editText) {
    this.activity = activity;
    this.editText = editText;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String str = this.editText.getText().toString();
    // On empty input it toasts and returns before any reason is created, before dataChanged is set
    // and before dismiss is called.
    if (StringUtil.isEmpty(str)) {
      Toast.makeText(this.activity, "改价原因不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    JsReason reason = new JsReason();
    reason.setName(str);
    this.activity.reasons.getData().add(reason);
    this.activity.adapter.setItems(this.activity.reasons.getData());
    // saveReasons reads this flag; once it is true, leaving the screen posts the whole list
    // instead of just finishing.
    this.activity.dataChanged = true;
    dialog.dismiss();
  }
}

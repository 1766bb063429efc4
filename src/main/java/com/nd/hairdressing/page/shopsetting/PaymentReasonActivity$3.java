/*
 * Confirm-button handler for the "edit" mode of showReasonDialog. It renames the reason found at
 * the index captured when the dialog was built, using the text from the dialog's input field.
 * Empty text is refused with a toast, and in that case nothing changes.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsReason;

class PaymentReasonActivity$3 implements DialogInterface.OnClickListener {
  final PaymentReasonActivity activity;
  final int index;
  final EditText editText;

  PaymentReasonActivity$3(PaymentReasonActivity activity,
      EditText editText, int index) {
    this.activity = activity;
    this.editText = editText;
    this.index = index;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String str = this.editText.getText().toString();
    if (StringUtil.isEmpty(str)) {
      Toast.makeText(this.activity, "改价原因不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    ((JsReason) this.activity.reasons.getData().get(this.index)).setName(str);
    // Only a field of an object already in the list changed, not the list itself, so a redraw is
    // requested here instead of handing the list to setItems again.
    this.activity.adapter.notifyDataSetChanged();
    this.activity.dataChanged = true;
    dialog.dismiss();
  }
}

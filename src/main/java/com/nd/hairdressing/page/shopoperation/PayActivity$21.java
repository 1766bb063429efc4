/*
 * Runs when the manual sheet-number dialog is confirmed. It shows the first field's text in
 * manualNoTv and saves both fields on the task's basic data as the paper sheet and the remark.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.DialogInterface;
import android.widget.EditText;

import com.nd.hairdressing.common.utils.StringUtil;

class PayActivity$21 implements DialogInterface.OnClickListener {
    final PayActivity activity;
    final EditText firstEdit;
    final EditText secondEdit;

    PayActivity$21(PayActivity activity, EditText firstEdit, EditText secondEdit) {
        this.activity = activity;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { String paperSheet = this.firstEdit.getText().toString();
        String remark = this.secondEdit.getText().toString();
        this.activity.viewHolder.manualNoTv.setText(paperSheet);
        this.activity.modelData.getTask().getBasic().setPaperSheet(paperSheet);
        this.activity.modelData.getTask().getBasic().setRemark(remark);

        // Only in mode 1 with a non-empty sheet number does it allow auto-dismiss, close the
        // dialog and call postDelayedInit; otherwise the values are saved but the dialog is not
        // dismissed here.
        if ((this.activity.mode == 1) && (!StringUtil.isEmpty(this.firstEdit.getText().toString()))) {
            this.activity.setDialogAutoDismiss(dialog, true);
            dialog.dismiss();
            this.activity.postDelayedInit();
        }
    }
}

/*
 * Click handler for the invite button on every row: it reads the worker stored in the clicked
 * view's tag and hands the activity a new invite action for that worker.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;

import com.nd.hairdressing.dao.net.model.JsWorker;

class StaffListDimissionActivity$1 implements View.OnClickListener {
    final StaffListDimissionActivity activity;

    StaffListDimissionActivity$1(StaffListDimissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JsWorker worker = (JsWorker)view.getTag();
        this.activity.runAction(new StaffListDimissionActivity$InviteAction(this.activity, view.getContext(), worker));
    }
}

/*
 * Confirmation dialog shown after the invite message is fetched. Confirming opens an SMS composer
 * addressed to the worker's mobile number, with a body that embeds an app string resource and the
 * fetched message; cancelling does nothing.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hairdressing.view.CustomAlertDialog;

class StaffListDimissionActivity$InviteAction$1 extends CustomAlertDialog {
    final StaffListDimissionActivity$InviteAction action;
    final String message;

    StaffListDimissionActivity$InviteAction$1(StaffListDimissionActivity$InviteAction action, Context context, String title, String message) {
        super(context, title);
        this.action = action;
        this.message = message;
    }

    @Override
    protected void onConfirm() {
        // Using the smsto: scheme with a SENDTO intent opens a messaging app with the worker's
        // number already filled in.
        Uri uri = Uri.parse("smsto:" + this.action.worker.getMobile());
        Intent intent = new Intent("android.intent.action.SENDTO", uri);
        int invitedRes = 2131296294;
        intent.putExtra("sms_body", "欢迎使用" + this.action.activity.getResources().getString(invitedRes) + ",请访问 " + this.message + " 下载安装包.");
        this.context.startActivity(intent);
    }

    @Override
    protected void onCancel() {
    }
}

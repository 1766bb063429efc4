/*
 * Invites one worker through the shop manager, then shows the SMS confirmation dialog built from
 * the returned text. The activity creates one of these per invite click, carrying the clicked
 * row's worker.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.manager.ManagerFactory;

/**
 * 邀请加入
 */
class StaffListDimissionActivity$InviteAction extends ProgressAction {
    final StaffListDimissionActivity activity;
    JsWorker worker;

    public StaffListDimissionActivity$InviteAction(StaffListDimissionActivity activity, Context context, JsWorker worker) {
        this.activity = activity;
        this.context = context;
        this.worker = worker;
    }

    @Override
    public Object compute() throws NdException {
        return this.fetchInviteMessage();
    }

    @Override
    public void onSuccess(Object resultData) {
        // The cast to String relies on compute returning the String from fetchInviteMessage.
        this.showSmsConfirm((String) resultData);
    }

    public void showSmsConfirm(String message) {
        // The parent's success handling runs first; after that the dialog is built, with this
        // action as its source of the worker and activity.
        super.onSuccess(message);
        (new StaffListDimissionActivity$InviteAction$1(this, this.context, "是否发送短信通知对方？", message)).createDialog().show();
    }

    public String fetchInviteMessage() throws NdException {
        // Only the clicked worker's id is sent, as a one-element array. The returned string
        // becomes the message in the SMS body.
        String template = ManagerFactory.getShopManager().inviteWorkers(new String[]{this.worker.getId()}, "欢迎您安装");
        return template;
    }
}

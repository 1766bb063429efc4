/*
 * Background task that fetches the salon for the privilege screen and, on a non-null result, makes
 * it the activity's salon, shares it through ApiManager and sets both coupon checkboxes from it.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class SettingPrivilegeActivity$GetShopDetailTask extends NdTask {

    final SettingPrivilegeActivity activity;

    public SettingPrivilegeActivity$GetShopDetailTask(SettingPrivilegeActivity activity,
        Context context, int messageId) {
        super(context, messageId);
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            return ManagerFactory.getShopManager().getSalon();
        } catch (Exception e) {
            e.printStackTrace();
            return new NdException(e);
        }
    }

    @Override
    protected void onResult(Object result) {
        if (result != null) {
            activity.salon = (JsSalon)result;
            ApiManager.getInstance(context).setSalon(activity.salon);
            activity.updateViews();
        }
    }
}

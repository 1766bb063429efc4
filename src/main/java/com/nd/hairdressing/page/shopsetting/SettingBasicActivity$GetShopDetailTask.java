/*
 * Background task that loads the salon from the shop manager and, back on the result side, makes
 * it the activity's current salon, shares it through ApiManager and refreshes the checkboxes and
 * open time.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class SettingBasicActivity$GetShopDetailTask extends NdTask {

    final SettingBasicActivity activity;

    public SettingBasicActivity$GetShopDetailTask(SettingBasicActivity activity, Context context,
        int messageId) {
        super(context, messageId);
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            // A failure is returned as the exception object rather than thrown, so runTask itself
            // never throws NdException.
            return ManagerFactory.getShopManager().getSalon();
        } catch (NdException e) {
            e.printStackTrace();
            return e;
        }
    }

    @Override
    protected void onResult(Object result) {
        // A null result leaves the default empty salon in place and the views untouched.
        if (result != null) {
            activity.salon = (JsSalon)result;
            ApiManager.getInstance(context).setSalon(activity.salon);
            activity.updateViews();
        }
    }
}

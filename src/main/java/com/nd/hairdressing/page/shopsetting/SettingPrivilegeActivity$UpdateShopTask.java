/*
 * Background task that sends the changed coupon field for the salon of the current user's selected
 * job, then shares the activity's salon through ApiManager and redraws the checkboxes.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

import org.json.JSONObject;

/**
 * 更新门店信息
 */
class SettingPrivilegeActivity$UpdateShopTask extends NdTask {

    final SettingPrivilegeActivity activity;

    public SettingPrivilegeActivity$UpdateShopTask(SettingPrivilegeActivity activity,
        Context context, int messageId) {
        super(context, messageId);
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            // params[0] must be the JSONObject built by a checkbox listener; the salon id comes
            // from the user's selected job.
            ApiManager.getInstance(context).updateShop(
                ApiManager.getInstance(activity).getCurrentUser().getJobSelected().getSalonID(), (JSONObject)params[0]);
            return null;
        } catch (NdException e) {
            return e;
        }
    }

    @Override
    protected void onResult(Object result) {
        // This runs after every send, so the shared salon matches what the listener already set
        // locally.
        ApiManager.getInstance(activity).setSalon(activity.salon);
        activity.updateViews();
    }
}

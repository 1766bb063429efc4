/*
 * Loads the dismissed-staff list from the shop manager and replaces the items in the activity's
 * adapter with it. The activity runs this action once in onCreate and again after each successful
 * result from a screen it started.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.LogUtil;

class StaffListDimissionActivity$LoadStaffListDimissionAction extends ProgressAction {
    final StaffListDimissionActivity activity;

    public StaffListDimissionActivity$LoadStaffListDimissionAction(StaffListDimissionActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public Object compute() throws NdException {
        return this.fetchStaffList();
    }

    public JsWorkerList fetchStaffList() throws NdException {
        JsWorkerList list = ManagerFactory.getShopManager().getDimissionStaffList();
        return list;
    }

    public void onStaffListLoaded(JsWorkerList friendList) {
        super.onSuccess(friendList);
        LogUtil.logInfo(friendList.toString());
        // The adapter must already exist. This holds because onCreate calls initViews, which
        // builds the adapter, before it first runs this action.
        activity.adapter.setItems(friendList);
    }

    @Override
    public void onSuccess(Object resultData) {
        this.onStaffListLoaded((JsWorkerList) resultData);
    }
}

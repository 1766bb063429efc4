/*
 * Loads the details of one reservation on a background task, behind a loading-wait progress
 * indicator, and passes them to the screen's list adapter so it can show a reservation dialog.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationInfo;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NewNdTask;

class OrderTimeActivity$GetReservationDetailTask extends NewNdTask {
    final OrderTimeActivity activity;

    public OrderTimeActivity$GetReservationDetailTask(OrderTimeActivity activity, Activity host) {
        super(host, new NewNdTask.DefaultProgressShower(host, activity.getString(R.string.feed_comment_loading_wait)));
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            // The reservation id arrives as the first parameter. Any failure is returned wrapped
            // in NdException instead of being thrown.
            return ManagerFactory.getTaskManager().getReservationDetail((String) params[0]);
        } catch (Exception e) {
            return new NdException(e);
        }
    }

    @Override
    protected void onResult(Object result) {
        activity.listAdapter.showReservationDialog((JSReservationInfo) result);
    }

}

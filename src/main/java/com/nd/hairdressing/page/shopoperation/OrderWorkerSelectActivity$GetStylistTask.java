/*
 * Loads stylists through the task manager on a background task with a loading-wait indicator and
 * gives the list to the worker selection screen's adapter. Errors come back as NdException.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NewNdTask;

import java.util.List;

class OrderWorkerSelectActivity$GetStylistTask extends NewNdTask {
    final OrderWorkerSelectActivity activity;

    public OrderWorkerSelectActivity$GetStylistTask(OrderWorkerSelectActivity activity, Activity host) {
        super(host, new NewNdTask.DefaultProgressShower(host, activity.getString(R.string.feed_comment_loading_wait)));
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            return ManagerFactory.getTaskManager().getStylists();
        } catch (Exception e) {
            return new NdException(e);
        }
    }

    @Override
    protected void onResult(Object result) {
        // The adapter must already exist; onCreate creates it in initViews before starting this
        // task.
        activity.stylistAdapter.setItems((List) result);
    }

}

/*
 * Fetches the reservations of the screen's currently selected worker on a background task and
 * hands the list to the reservation grid adapter.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NewNdTask;

import java.util.List;

class OrderTimeActivity$GetReservationTask extends NewNdTask {
    final OrderTimeActivity activity;

    public OrderTimeActivity$GetReservationTask(OrderTimeActivity activity,
                                                Activity host) {
        super(host, new NewNdTask.DefaultProgressShower(host, activity.getString(R.string.feed_comment_loading_wait)));
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            // selectedWorker is read when the task runs, so it must be set before startTask; each
            // caller in the screen sets it first. A failure comes back as NdException rather than
            // being thrown.
            return ManagerFactory.getTaskManager().getReservations(activity.selectedWorker.getId());
        } catch (Exception e) {
            return new NdException(e);
        }
    }

    @Override
    protected void onResult(Object result) {
        activity.listAdapter.setReservations((List) result);
    }
}

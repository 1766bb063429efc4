/*
 * Loads the workers for a given worker id, used when the user lacks full rights. The result
 * becomes the screen's worker list and is pushed to the stylist popup adapter if that adapter
 * exists. When nothing is selected yet, it picks the first worker and starts loading that worker's
 * reservations, so the grid is filled on the first open.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NewNdTask;

class OrderTimeActivity$GetReservationPointedTask extends NewNdTask {
    final OrderTimeActivity activity;

    public OrderTimeActivity$GetReservationPointedTask(OrderTimeActivity activity, Activity host) {
        super(host, new NewNdTask.DefaultProgressShower(host, activity.getString(R.string.feed_comment_loading_wait)));
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            return ManagerFactory.getTaskManager().getPointedWorkers((String) params[0]);
        } catch (Exception e) {
            return new NdException(e);
        }
    }

    @Override
    protected void showError(NdException ne) {
        // When the task reports an error, the title is blanked so no stale name and count stay on
        // screen.
        activity.viewHolder.titleTv.setText("");
    }

    @Override
    protected void onResult(Object result) {
        activity.workerList = (JsWorkerList) result;
        if (activity.stylistAdapter != null) {
            activity.stylistAdapter.setItems(activity.workerList);
        }
        if (activity.workerList.size() > 0) {
            // An existing selection is kept on reload; only the title's name and count are
            // rewritten, for example "Name(3)".
            if (activity.selectedWorker == null) {
                activity.selectedWorker = activity.workerList.get(0);
                new OrderTimeActivity$GetReservationTask(activity, activity).startTask();
            }
            activity.viewHolder.titleTv.setText(activity.selectedWorker.obtainName() + "(" + activity.selectedWorker.getReservationTotal() + ")");
        }
    }
}

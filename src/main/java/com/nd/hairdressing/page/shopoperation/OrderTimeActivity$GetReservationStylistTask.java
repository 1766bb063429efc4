/*
 * Loads every reservation stylist, with no parameter, for users with full rights. It then follows
 * the same path as the pointed-worker load: the list replaces the screen's worker list and feeds
 * the stylist popup adapter when that exists. On the first load it selects the first worker and
 * starts fetching that worker's reservations.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NewNdTask;

class OrderTimeActivity$GetReservationStylistTask extends NewNdTask {
    final OrderTimeActivity activity;

    public OrderTimeActivity$GetReservationStylistTask(OrderTimeActivity activity, Activity host) {
        super(host, new NewNdTask.DefaultProgressShower(host, activity.getString(R.string.feed_comment_loading_wait)));
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            return ManagerFactory.getTaskManager().getReservationStylists();
        } catch (Exception e) {
            return new NdException(e);
        }
    }

    @Override
    protected void showError(NdException e) {
        // Blanks the title on error so an old name and reservation count are not left showing.
        activity.viewHolder.titleTv.setText("");
    }

    @Override
    protected void onResult(Object result) {
        activity.workerList = (JsWorkerList) result;
        if (activity.stylistAdapter != null) {
            activity.stylistAdapter.setItems(activity.workerList);
        }
        // An empty list leaves both the selection and the title untouched.
        if (activity.workerList.size() > 0) {
            if (activity.selectedWorker == null) {
                activity.selectedWorker = activity.workerList.get(0);
                new OrderTimeActivity$GetReservationTask(activity, activity).startTask();
            }
            activity.viewHolder.titleTv.setText(activity.selectedWorker.obtainName() + "(" + activity.selectedWorker.getReservationTotal() + ")");
        }
    }

}

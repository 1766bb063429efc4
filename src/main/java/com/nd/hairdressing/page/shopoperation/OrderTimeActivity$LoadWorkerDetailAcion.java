/*
 * Reloads one worker's detail by id through the shop manager as a progress action. It then makes
 * that worker the screen's selection, starts loading their reservations and rewrites the title
 * with name and reservation count. On both success and error it ends a refresh that was started by
 * pulling down.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.manager.ManagerFactory;

/**
 * 加载派单对象数据
 */
class OrderTimeActivity$LoadWorkerDetailAcion extends ProgressAction {

    final OrderTimeActivity activity;
    /**
     * Id of the worker to reload, fixed when the action is built.
     */
    private String workerId;

    public OrderTimeActivity$LoadWorkerDetailAcion(OrderTimeActivity activity, Context context, String workerId) {
        super();
        this.activity = activity;
        this.context = context;
        this.workerId = workerId;
    }

    @Override
    public Object compute() throws NdException {
        return fetchWorker();
    }

    public void onWorkerLoaded(JsWorker data) {
        super.onSuccess(data);
        activity.selectedWorker = data;
        new OrderTimeActivity$GetReservationTask(activity, activity).startTask();
        activity.viewHolder.titleTv.setText(activity.selectedWorker.obtainName() + "(" + activity.selectedWorker.getReservationTotal() + ")");

        // finishRefresh runs only while pullRefreshing is set, the flag raised by the screen's
        // pull listener.
        if (activity.pullRefreshing) {
            activity.viewHolder.pnlDownPull.finishRefresh();
        }
    }

    @Override
    public void onSuccess(Object data) {
        // compute always returns fetchWorker's JsWorker, so this cast matches the computed result.
        onWorkerLoaded((JsWorker) data);
    }

    @Override
    public void onError(NdException error) {
        super.onError(error);
        // A failed load ends a pull-started refresh too, so the indicator does not keep spinning.
        if (activity.pullRefreshing) {
            activity.viewHolder.pnlDownPull.finishRefresh();
        }
    }

    public JsWorker fetchWorker() throws NdException {
        return ManagerFactory.getShopManager().getWorkerDetail(workerId);
    }
}

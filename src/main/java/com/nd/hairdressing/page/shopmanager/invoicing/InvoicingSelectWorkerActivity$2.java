/*
 * Loads the employees of the currently selected job's brand and salon as a ProgressAction. compute
 * fetches them through InvoicingClient, and onSuccess casts the result back to a list and passes
 * it to showWorkers. That method stores the list on the activity for the click handler and hands
 * it to the adapter.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.client.InvoicingClient;
import com.nd.hairdressing.dao.net.model.JSWorkerSimple;
import com.nd.hairdressing.manager.impl.ApiManager;

import java.util.List;

class InvoicingSelectWorkerActivity$2 extends ProgressAction {
    final InvoicingSelectWorkerActivity activity;

    InvoicingSelectWorkerActivity$2(InvoicingSelectWorkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<JSWorkerSimple> compute() throws NdException {
        return loadWorkers();
    }

    @Override
    public void onSuccess(Object result) {
        List<JSWorkerSimple> workerList = (List<JSWorkerSimple>) result;
        showWorkers(workerList);
    }

    public void showWorkers(List<JSWorkerSimple> workerList) {
        // There is no empty-list check here; the list goes to the adapter as returned.
        activity.workers = workerList;
        activity.adapter.setItems(activity.workers);
    }

    public List<JSWorkerSimple> loadWorkers() throws NdException {
        // Both ids come from the selected job held by the ApiManager singleton, which is looked up
        // once per id.
        return InvoicingClient.getWorkers(
                ApiManager.getInstance().getSelectedJob().getBrandID(),
                ApiManager.getInstance().getSelectedJob().getSalonID());
    }
}

/*
 * Handles a tap in the employee list by posting a WorkerSelect event that carries the worker at
 * the tapped position, then closing the activity. Positions match rows because workers is the list
 * the adapter was given.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

class InvoicingSelectWorkerActivity$1 implements AdapterView.OnItemClickListener {
    final InvoicingSelectWorkerActivity activity;

    InvoicingSelectWorkerActivity$1(InvoicingSelectWorkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        EventBus.getDefault().post(
                new ShopEventType.WorkerSelect(activity.workers.get(position)));

        activity.finish();
    }
}

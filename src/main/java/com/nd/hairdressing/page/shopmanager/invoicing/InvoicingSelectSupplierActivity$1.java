/*
 * Handles a tap in the supplier list by posting a SupplierSelect event that carries the supplier
 * at the tapped position, then closing the activity. It indexes activity.suppliers, the list the
 * loader also gave the adapter, so positions match rows.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

class InvoicingSelectSupplierActivity$1 implements AdapterView.OnItemClickListener {
    final InvoicingSelectSupplierActivity activity;

    InvoicingSelectSupplierActivity$1(InvoicingSelectSupplierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        EventBus.getDefault().post(
                new ShopEventType.SupplierSelect(activity.suppliers.get(position)));

        activity.finish();
    }
}

/*
 * Loads suppliers for the selection screen as a ProgressAction: compute fetches the list through
 * the invoicing manager, and onSuccess casts the result back to JSSupplierList and displays it.
 * showSuppliers stores the list on the activity for the item-click handler, shows a view looked up
 * by numeric id when there are no suppliers and hides it otherwise, then hands the list to the
 * adapter.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.view.View;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JSSupplierList;
import com.nd.hairdressing.manager.ManagerFactory;

class InvoicingSelectSupplierActivity$2 extends ProgressAction {
    final InvoicingSelectSupplierActivity activity;

    InvoicingSelectSupplierActivity$2(InvoicingSelectSupplierActivity activity) {
        this.activity = activity;
    }

    @Override
    public JSSupplierList compute() throws NdException {
        return loadSuppliers();
    }

    public void showSuppliers(JSSupplierList supplierList) {
        activity.suppliers = supplierList.getList();

        // A null list and an empty list take the same branch.
        if (activity.suppliers == null || activity.suppliers.size() == 0) {
            activity.findViewById(2131165396).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(2131165396).setVisibility(View.GONE);
        }

        activity.adapter.setItems(activity.suppliers);
    }

    public JSSupplierList loadSuppliers() throws NdException {
        // The arguments are fixed, so every run makes the same request.
        return ManagerFactory.getInvoicingManager().getSupplierList("", 0, 50);
    }

    @Override
    public void onSuccess(Object result) {
        JSSupplierList supplierlist = (JSSupplierList) result;
        showSuppliers(supplierlist);
    }
}

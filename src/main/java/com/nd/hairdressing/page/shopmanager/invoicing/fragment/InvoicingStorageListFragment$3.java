/*
 * Action that gets the empty flag from the invoicing manager and shows the list footer when the
 * flag is true, hiding it otherwise. The load action starts it once every order is loaded, so the
 * footer appears below the full list.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.fragment;

import android.view.View;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.manager.ManagerFactory;

class InvoicingStorageListFragment$3 extends Action {

    final InvoicingStorageListFragment fragment;

    InvoicingStorageListFragment$3(InvoicingStorageListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public Object compute()
            throws NdException
    {
        return loadEmptyFlag();
    }

    public void setEmptyVisible(Boolean flag)
    {
        if (flag.booleanValue())
        {
            fragment.emptyFooter.setVisibility(View.VISIBLE);
        } else
        {
            fragment.emptyFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        // compute returns the Boolean from loadEmptyFlag, so this cast matches.
        setEmptyVisible((Boolean)result);
    }

    public Boolean loadEmptyFlag()
            throws NdException
    {
        return ManagerFactory.getInvoicingManager().getEmptyFlag();
    }
}

/*
 * Background action that loads one page of inventory orders and appends it to the fragment's list.
 * compute sends the request with the fragment's status, start time and offset. onSuccess passes
 * the page to handleResult, which grows the shared orders list, rebinds the adapter and sets the
 * pull mode. onError ends the refresh spinner and shows a toast.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.fragment;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrderList;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.DialogUtils;
import com.nd.hairdressing.widget.pulltorefresh.PullToRefreshBase;

class InvoicingStorageListFragment$2 extends ProgressAction {

    final InvoicingStorageListFragment fragment;

    InvoicingStorageListFragment$2(InvoicingStorageListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public Object compute()
            throws NdException
    {
        return loadOrders();
    }

    @Override
    public void onError(NdException e)
    {
        fragment.listView.onRefreshComplete();
        if (e != null)
            DialogUtils.showToast(fragment.getActivity(), e.getDisplayMessage(), 0);
    }

    public void handleResult(JSInvoicingOrderList result)
    {
        fragment.listView.onRefreshComplete();
        fragment.total = result.getTotal();
        // Appends rather than replaces, so refresh has to clear orders and reset the offset before
        // it runs this action.
        fragment.orders.addAll(result.getList());
        fragment.orderAdapter.setItems(fragment.orders);
        // Once the list holds every order, pulling up is turned off. For example, with a total of
        // 120, loads of 50, 50 and 20 give BOTH, then BOTH, then PULL_FROM_START.
        if (fragment.orders.size() == fragment.total)
        {
            fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // 已全部加载，查询是否显示底部提示
            start(fragment.refreshAction);
        } else
        {
            fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        handleResult((JSInvoicingOrderList)result);
    }

    public JSInvoicingOrderList loadOrders()
            throws NdException
    {
        // Pages of 50; loadMore asks for the page after the orders loaded so far.
        return ManagerFactory.getInvoicingManager().getOrderList(fragment.status, fragment.startTime, fragment.offset, 50);
    }
}

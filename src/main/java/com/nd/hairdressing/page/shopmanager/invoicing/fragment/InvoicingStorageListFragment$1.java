/*
 * Pull-to-refresh listener for the order list: pulling down reloads from the first page through
 * refresh, and pulling up fetches the next page through loadMore. Which pulls are offered depends
 * on the mode the load action sets.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.fragment;

import com.nd.hairdressing.widget.pulltorefresh.PullToRefreshBase;

class InvoicingStorageListFragment$1 implements PullToRefreshBase.OnRefreshListener2 {

    final InvoicingStorageListFragment fragment;

    InvoicingStorageListFragment$1(InvoicingStorageListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        fragment.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        fragment.loadMore();
    }
}

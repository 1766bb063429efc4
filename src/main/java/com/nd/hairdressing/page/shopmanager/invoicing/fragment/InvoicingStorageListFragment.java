/*
 * Fragment listing inventory orders of one status from about the past year, with pull-to-refresh
 * and paging. The load action reads offset, status and startTime and writes orders and total,
 * appending each page it fetches. refresh clears the list and reloads from offset 0, and loadMore
 * continues from the current size. A StorageRefresh event from EventBus also runs refresh. When
 * all orders are loaded, the empty-flag action decides whether the footer shows.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BaseFragment;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrderList;
import com.nd.hairdressing.page.shopmanager.invoicing.ShopEventType;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingOrderAdapter;
import com.nd.hairdressing.widget.pulltorefresh.PullToREfreshPinnedSectionListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InvoicingStorageListFragment extends BaseFragment {

    InvoicingOrderAdapter orderAdapter;
    PullToREfreshPinnedSectionListView listView;

    View emptyFooter;

    /**
     * Placeholder until onCreate reads the status argument, so the fragment must be built with
     * newInstance.
     */
    int status = -100;
    int offset = 0;
    long startTime = 0;
    /**
     * Order count reported with each page; it is compared with orders.size() to tell whether more
     * pages remain.
     */
    int total = 0;

    List<JSInvoicingOrder> orders = new ArrayList<JSInvoicingOrder>();

    public static InvoicingStorageListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        InvoicingStorageListFragment fragment = new InvoicingStorageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    final void refresh() {
        // The footer is hidden before reloading and shows again only if the empty-flag action runs
        // after a complete load.
        emptyFooter.setVisibility(View.GONE);
        orders.clear();
        offset = 0;
        runAction(loadAction.setShowProgress(false));
    }

    final void loadMore() {
        // The next page starts after the orders loaded so far, so a page whose load failed is asked
        // for again. After two full pages of 50 the offset is 100.
        offset = orders.size();
        runAction(loadAction.setShowProgress(false));
    }

    /**
     * 加载订单
     */
    private ProgressAction<JSInvoicingOrderList> loadAction = new InvoicingStorageListFragment$2(this);

    Action<Boolean> refreshAction = new InvoicingStorageListFragment$3(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        status = getArguments().getInt("status");

        Calendar c = Calendar.getInstance();
        // Start of the query window is the same month and day one year back at 00:00:00.
        // Milliseconds are not cleared, but dividing by 1000 below drops them, leaving seconds.
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        startTime = c.getTimeInMillis() / 1000;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyFooter = View.inflate(getActivity(), R.layout.activity_invoicing_inorout_empty, null);
        View contentView = inflater.inflate(R.layout.activity_repertory_order_list, container, false);
        listView = (PullToREfreshPinnedSectionListView) contentView.findViewById(R.id.p2r_lv);
        listView.setShowIndicator(false);
        ListView ptrListView = listView.getRefreshableView();
        ptrListView.addFooterView(emptyFooter);
        emptyFooter.setVisibility(View.GONE);
        orderAdapter = new InvoicingOrderAdapter(getActivity());
        ptrListView.setAdapter(orderAdapter);
        listView.setOnRefreshListener(new InvoicingStorageListFragment$1(this));
        // The first load runs without the setShowProgress(false) call that refresh and loadMore
        // make.
        runAction(loadAction);
        return contentView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread, as the method name requests, so refresh can change
     * views directly.
     */
    public void onEventMainThread(ShopEventType.StorageRefresh event) {
        refresh();
    }
}

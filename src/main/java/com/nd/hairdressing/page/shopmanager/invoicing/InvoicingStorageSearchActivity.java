package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingStorageSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按单号搜索出入库单(getInvoicingOrder)，点结果进入单据详情
 */
public class InvoicingStorageSearchActivity extends BaseFragmentActivity {
    private ViewHolder views = new ViewHolder();
    private InvoicingStorageSearchAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InvoicingStorageSearchActivity.class));
    }

    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.search_et) EditText searchEt;
        @ViewComponent(id = R.id.search_ibtn) ImageButton searchIbtn;
        @ViewComponent(id = R.id.empty_tip_tv) TextView emptyTv;
        @ViewComponent(id = R.id.search_lv) ListView searchLv;
    }

    @Override
    protected UnMixable getViewInjectTarget() {
        return views;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicing_storage_search_activity);
        setTitleText("搜索单据");
        adapter = new InvoicingStorageSearchAdapter(this);
        views.searchLv.setAdapter(adapter);
        views.searchIbtn.setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(int viewId) {
        if (viewId == R.id.search_ibtn) {
            String orderNo = views.searchEt.getText().toString().trim();
            if (!TextUtils.isEmpty(orderNo)) {
                runAction(new SearchAction(orderNo));
            }
        }
    }

    class SearchAction extends ProgressAction<JSInvoicingOrder> {
        private String orderNo;

        SearchAction(String orderNo) {
            this.orderNo = orderNo;
        }

        @Override
        public JSInvoicingOrder compute() throws NdException {
            return ManagerFactory.getInvoicingManager().getInvoicingOrder(orderNo);
        }

        @Override
        public void onSuccess(JSInvoicingOrder order) {
            List<JSInvoicingOrder> orders = new ArrayList<JSInvoicingOrder>();
            orders.add(order);
            adapter.setItems(orders);
            views.emptyTv.setVisibility(View.GONE);
        }

        @Override
        public void onError(NdException error) {
            super.onError(error);
            adapter.setItems(null);
            views.emptyTv.setVisibility(View.VISIBLE);
        }
    }
}

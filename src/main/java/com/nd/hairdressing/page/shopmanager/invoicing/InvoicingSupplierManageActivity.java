/*
 * Shows the shop's supplier list and keeps it current. onCreate registers for EventBus events,
 * inflates the layout, applies the theme background, wires the list and title bar in initViews,
 * and then runs supplierLoader. That order matters because refreshList writes to emptyView and
 * supplierAdapter, which only initViews creates. The loader's compute fetches the list, and
 * onSuccess stores it in suppliers before the view is refreshed. Supplier add, edit and delete
 * events rerun the same loader, and onDestroy unregisters from the bus.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JSSupplier;
import com.nd.hairdressing.dao.net.model.JSSupplierList;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingSupplierAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.statistics.CountStatistics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InvoicingSupplierManageActivity extends BaseFragmentActivity {

    private InvoicingSupplierAdapter supplierAdapter;
    /**
     * Holds the last loaded supplier list and stays null until the first load succeeds. Row clicks
     * index into it by position, so it must be the same list that was handed to the adapter.
     */
    List<JSSupplier> suppliers;
    private TextView emptyView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, InvoicingSupplierManageActivity.class));
    }

    private void applyTheme() {
        View root = findViewById(R.id.ll_root);
        root.setBackgroundResource(ThemeFactory.getInstance().getBackgroundResId());
    }

    private void initViews() {
        setTitleText("供应商管理");
        setRightButtonImage(R.drawable.app_btn_add);
        new ArrayList<JSSupplier>();
        supplierAdapter = new InvoicingSupplierAdapter(this);
        ListView listView = (ListView) findViewById(R.id.mlvlist);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                InvoicingSupplierDetailActivity.start(InvoicingSupplierManageActivity.this, suppliers.get(position));
            }
        });
        listView.setAdapter(supplierAdapter);
        // hide the add button when the user lacks this permission
        if (!ApiManager.getInstance().hasPermission(80018))
            rightButton.setVisibility(View.GONE);

        emptyView = (TextView) findViewById(R.id.tv_empty);
    }

    /**
     * A single loader is shared by the first load and every event-driven reload; compute fetches
     * the data and onSuccess hands it to applyList.
     */
    private ProgressAction<JSSupplierList> supplierLoader = new ProgressAction<JSSupplierList>() {

        @Override
        public JSSupplierList compute() throws NdException {
            return fetchSuppliers();
        }

        public void applyList(JSSupplierList result) {
            // The list may be null or empty; refreshList treats both the same way and shows the
            // placeholder text.
            suppliers = result.getList();
            refreshList();
        }

        @Override
        public void onSuccess(JSSupplierList result) {
            applyList(result);
        }

        public JSSupplierList fetchSuppliers() throws NdException {
            // This is one call with fixed arguments, and this activity never asks for further
            // pages.
            return ManagerFactory.getInvoicingManager().getSupplierList("", 0, 50);
        }
    };

    /**
     * emptyView is shown when there are no suppliers and hidden otherwise, and the same list,
     * which may be null, is then passed to the adapter.
     */
    final void refreshList() {
        if (suppliers == null || suppliers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        supplierAdapter.setItems(suppliers);
    }

    @Override
    protected void onOtherClick(int clickViewId) {
        switch (clickViewId) {
            case R.id.btn_title_bar_right:
                // A statistics event is recorded before the editor for a new supplier opens.
                CountStatistics.getInstance(this).onEvent(this, "dwgl_jxc_spsz_gyssz", "dwgl_jxc_spsz_gyssz_add", "0",
                        null, false);
                InvoicingSupplierEditActivity.start(this);
                break;
        }
        // This runs for every id, including the handled add button, so the base class still sees
        // each click.
        super.onOtherClick(clickViewId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.invoicing_supplier_manage);
        applyTheme();
        initViews();
        runAction(supplierLoader);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each supplier add, edit or delete event reloads the whole list through the shared loader
     * after setShowProgress(false); the event's own payload is not used.
     */
    public void onEventMainThread(ShopEventType.SupplierAdded event) {
        runAction(supplierLoader.setShowProgress(false));
    }

    public void onEventMainThread(ShopEventType.SupplierEdit event) {
        runAction(supplierLoader.setShowProgress(false));
    }

    public void onEventMainThread(ShopEventType.SupplierDelete event) {
        runAction(supplierLoader.setShowProgress(false));
    }
}

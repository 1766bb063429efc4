package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JSGoodsSimple;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.AmountUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import de.greenrobot.event.EventBus;

/**
 * 出入库单详情：按单据编号拉取并显示，可查看操作记录；未审核的单据可审核或取消，
 * 之后发出 StorageRefresh，出入库列表随之刷新。
 */
public class InvoicingOrderDetailActivity extends BaseFragmentActivity {
    private static final String EXTRA_ORDER_ID = "order_id";

    private ViewHolder views = new ViewHolder();
    private JSInvoicingOrder order;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, InvoicingOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.no_tv) TextView noTv;
        @ViewComponent(id = R.id.wayTv) TextView wayTv;
        @ViewComponent(id = R.id.statusTv) TextView statusTv;
        @ViewComponent(id = R.id.date_tv) TextView dateTv;
        @ViewComponent(id = R.id.order_supplier_tv) TextView supplierTv;
        @ViewComponent(id = R.id.order_worker_tv) TextView workerTv;
        @ViewComponent(id = R.id.sum_tv) TextView sumTv;
        @ViewComponent(id = R.id.order_remark_tv) TextView remarkTv;
        @ViewComponent(id = R.id.order_goods_ll) LinearLayout goodsLl;
        @ViewComponent(id = R.id.order_logs_btn) Button logsBtn;
        @ViewComponent(id = R.id.order_cancel_btn) Button cancelBtn;
        @ViewComponent(id = R.id.order_audit_btn) Button auditBtn;
    }

    @Override
    protected UnMixable getViewInjectTarget() {
        return views;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicing_order_detail_activity);
        setTitleRes(R.string.invoicing_order_detail_title);
        views.logsBtn.setOnClickListener(this);
        views.cancelBtn.setOnClickListener(this);
        views.auditBtn.setOnClickListener(this);
        runAction(new LoadOrderAction(getIntent().getStringExtra(EXTRA_ORDER_ID)));
    }

    @Override
    protected void onOtherClick(int viewId) {
        switch (viewId) {
            case R.id.order_logs_btn:
                InvoicingStorageLogsActivity.start(this, order.getLogs());
                break;
            case R.id.order_audit_btn:
                runAction(new ChangeStatusAction(true));
                break;
            case R.id.order_cancel_btn:
                runAction(new ChangeStatusAction(false));
                break;
            default:
                break;
        }
    }

    private void showOrder() {
        views.noTv.setText(order.getOrderNo());
        String way = "";
        switch (order.getCategory()) {
            case 0:
                way = JSInvoicingOrder.IN_WAYS[order.getType()];
                break;
            case 1:
                way = JSInvoicingOrder.OUT_WAYS[order.getType()];
                break;
            case 2:
                way = "调拨入库";
                break;
            default:
                break;
        }
        views.wayTv.setText(way);
        // 只有状态 1 为已审核
        boolean audited = order.getStatus() == 1;
        views.statusTv.setText(audited ? "已审核" : "未审核");
        views.auditBtn.setVisibility(audited ? View.GONE : View.VISIBLE);
        views.cancelBtn.setVisibility(audited ? View.GONE : View.VISIBLE);
        views.dateTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.getLocalCreateTime())));
        views.supplierTv.setText(order.getSupplierName());
        views.workerTv.setText(order.getWorkerName());
        views.sumTv.setText("￥" + AmountUtils.format(order.getAmount()));
        views.remarkTv.setText(order.getRemark());
        views.goodsLl.removeAllViews();
        if (order.getGoods() != null) {
            for (JSGoodsSimple goods : order.getGoods()) {
                TextView goodsTv = new TextView(this);
                goodsTv.setPadding(24, 12, 24, 12);
                goodsTv.setText(goods.getName() + " × " + goods.getNum());
                views.goodsLl.addView(goodsTv);
            }
        }
        views.logsBtn.setVisibility(order.getLogs() == null || order.getLogs().isEmpty() ? View.GONE : View.VISIBLE);
    }

    class LoadOrderAction extends ProgressAction<JSInvoicingOrder> {
        private String orderId;

        LoadOrderAction(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public JSInvoicingOrder compute() throws NdException {
            return ManagerFactory.getInvoicingManager().getInvoicingOrder(orderId);
        }

        @Override
        public void onSuccess(JSInvoicingOrder value) {
            order = value;
            showOrder();
        }
    }

    /**
     * 审核(confirmOrder)或取消(cancelOrder)单据
     */
    class ChangeStatusAction extends ProgressAction<Action.Result> {
        private boolean audit;

        ChangeStatusAction(boolean audit) {
            this.audit = audit;
        }

        @Override
        public Action.Result compute() throws NdException {
            if (audit) {
                ManagerFactory.getInvoicingManager().confirmOrder(order.getOrderNo());
            } else {
                ManagerFactory.getInvoicingManager().cancelOrder(order.getId());
            }
            return Action.Result.SUCCESS;
        }

        @Override
        public void onSuccess(Action.Result value) {
            Toast.makeText(InvoicingOrderDetailActivity.this, audit ? "审核成功" : "已取消", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new ShopEventType.StorageRefresh());
            finish();
        }
    }
}

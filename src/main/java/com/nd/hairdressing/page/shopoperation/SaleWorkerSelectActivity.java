/*
 * Lets the user set the quantity of the first service product in a product combo and pick one to
 * four sale workers, then posts the updated combo on the EventBus. start packs the combo and a
 * request string into the intent. onCreate injects the view holder, applies the theme's close
 * icon, reads the extras, starts the worker-list task, and then fills and wires the views. The
 * minus and plus buttons and the number dialog all pass through checkInventory before they write a
 * quantity into the combo. The worker task feeds the adapter that grid taps and the confirm step
 * read.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsServiceProduct;
import com.nd.hairdressing.dao.net.model.JsServiceWorkerList;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.SaleWorkerAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.NewNdTask;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import de.greenrobot.event.EventBus;

public class SaleWorkerSelectActivity extends BaseFragmentActivity {

    /**
     * Created with this activity at field initialisation, but its annotated fields stay null until
     * ViewInject.inject runs in onCreate.
     */
    SaleWorkerSelectViewHolder viewHolder = new SaleWorkerSelectViewHolder(this);
    /**
     * Created only by initViews when the combo has at least one service product, so otherwise it
     * stays null; GetWorkersTask checks for that.
     */
    SaleWorkerAdapter adapter;

    JsProductcombo productCombo;

    /**
     * Copied unchanged into the posted event's workerId field.
     */
    private String requestClass;

    public static void start(Context context, JsProductcombo combo, String requestClass) {
        Intent intent = new Intent(context, SaleWorkerSelectActivity.class);
        intent.putExtra("PARAM_PRODUCT_COMBO", combo);
        intent.putExtra("PARAM_REQUEST_CLASS", requestClass);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_worker_select);
        // Injection must come before applyTheme and initViews, because both dereference the
        // holder's views.
        ViewInject.inject(viewHolder, this);
        applyTheme();
        initData();
        initViews();
    }

    private void applyTheme() {
        viewHolder.quitIb.setImageResource(ThemeFactory.getTheme().getCloseButtonImage());
    }

    private void initData() {
        productCombo = (JsProductcombo) getIntent().getSerializableExtra("PARAM_PRODUCT_COMBO");
        requestClass = getIntent().getStringExtra("PARAM_REQUEST_CLASS");
        // The task is started before initViews creates the adapter; its onResult returns early if
        // the adapter is still null.
        new GetWorkersTask(this, this, getString(R.string.worker_loading_hint)).startTask();
    }

    private void initViews() {
        // Only the first service product is shown and edited. With an empty list no listener is
        // attached and the adapter stays null.
        if (productCombo.getServiceProductList().size() > 0) {
            final JsServiceProduct product = productCombo.getServiceProductList().get(0);
            viewHolder.nameTv.setText(product.getProduct().getName());
            viewHolder.priceTv.setText("\uffe5" + Utils.formatMoney(product.getProduct().getPrice()));
            viewHolder.numTv.setText(String.valueOf(product.getNum()));
            viewHolder.reduceNumIv.setOnClickListener(this);
            viewHolder.increaseNumIv.setOnClickListener(this);
            viewHolder.numTv.setOnClickListener(this);

            adapter = new SaleWorkerAdapter(this);
            viewHolder.saleWorksGv.setAdapter(adapter);
            viewHolder.saleWorksGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                    // Each tap flips that worker's selection in the adapter; the limit of four is
                    // checked only on confirm.
                    adapter.toggleWorker(position);
                }
            });

            viewHolder.confirmTv.setOnClickListener(this);
            viewHolder.quitIb.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The base activity sees every click first; the switch then handles this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.quitIb:
                finish();
                break;
            case R.id.confirmTv:
                submitSelection();
                break;
            // At zero the count is only redrawn. Otherwise the decrement is kept only when
            // checkInventory allows it, and a refusal skips the redraw. Example: with a count of
            // 3, stock 10 and warning level 8, checking 2 leaves 8, which is not below 8, so the
            // count becomes 2 without a toast.
            case R.id.reduce_num_iv:
                JsServiceProduct product1 = productCombo.getServiceProductList().get(0);
                if (product1.getNum() > 0) {
                    if(this.checkInventory(product1.getProduct(), product1.getNum() - 1)) {
                        product1.setNum(product1.getNum() - 1);
                    }
                    else {
                        break;
                    }
                }
                viewHolder.numTv.setText(String.valueOf(product1.getNum()));
                break;
            // Increments only when stock allows it. With stock 10, warning level 8 and a count of
            // 2, asking for 3 leaves 7, so a low-stock toast appears but the count still becomes
            // 3.
            case R.id.increase_num_iv:
                JsServiceProduct product = productCombo.getServiceProductList().get(0);
                if(this.checkInventory(product.getProduct(), product.getNum() + 1)) {
                    product.setNum(product.getNum() + 1);
                    viewHolder.numTv.setText(String.valueOf(product.getNum()));
                }
                break;
            case R.id.num_tv:
                showQuantityDialog(this, productCombo);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false only when the requested quantity exceeds stock. When the remainder drops below
     * the warning level it shows a toast and still returns true, so callers accept the change.
     */
    private boolean checkInventory(JsProduct product, long proNum) {
        if(product.getInventorynum() < proNum) {
            Toast.makeText(SaleWorkerSelectActivity.this, "该商品库存不足，请重新输入数量！",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if(product.getInventorynum() - proNum < product.getWarningNum()) {
            Toast.makeText(SaleWorkerSelectActivity.this, "该商品剩余库存为" +
                    (product.getInventorynum() - proNum) + "，已小于最小库存量，请及时更新库存！",
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        return true;
    }

    private void submitSelection() {
        // Requires between one and four selected workers; outside that range a toast is shown and
        // the screen stays open.
        if (adapter.getSelectedWorkers().size() == 0) {
            Toast.makeText(this, "请选择销售人员！", Toast.LENGTH_SHORT).show();
        } else if (adapter.getSelectedWorkers().size() > 4) {
            Toast.makeText(this, "销售人员不能多于4个！", Toast.LENGTH_SHORT).show();
        } else {
            WorkEventType.OnSaleWorkerSelect event = new WorkEventType.OnSaleWorkerSelect();
            // The selection replaces any worker list already on the combo before the combo is
            // posted.
            JsServiceWorkerList workerList = new JsServiceWorkerList();
            workerList.addAll(adapter.getSelectedWorkers());

            productCombo.setServiceWorkerList(workerList);
            event.combo = productCombo;
            event.workerId = requestClass;
            EventBus.getDefault().post(event);
            finish();
        }
    }

    private static class SaleWorkerSelectViewHolder implements UnMixable {

        @ViewComponent(id = R.id.quitIb)
        ImageButton quitIb;

        @ViewComponent(id = R.id.name_tv)
        TextView nameTv;
        @ViewComponent(id = R.id.price_tv)
        TextView priceTv;
        @ViewComponent(id = R.id.num_tv)
        TextView numTv;
        @ViewComponent(id = R.id.reduce_num_iv)
        ImageView reduceNumIv;
        @ViewComponent(id = R.id.increase_num_iv)
        ImageView increaseNumIv;

        @ViewComponent(id = R.id.saleWorks_gv)
        GridView saleWorksGv;

        @ViewComponent(id = R.id.confirmTv)
        TextView confirmTv;

        final SaleWorkerSelectActivity activity;

        SaleWorkerSelectViewHolder(SaleWorkerSelectActivity activity) {
            this.activity = activity;
        }
    }


    /**
     * Edits the first product's count through a numeric dialog prefilled with the current value;
     * onClick passes the same combo this screen displays.
     */
    protected void showQuantityDialog(Context context, final JsProductcombo productCombo) {
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_shop_operation_product_edit, null);
        builder.setView(view);
        View v = view.findViewById(R.id.layout_half);
        v.setVisibility(View.VISIBLE);
        final EditText text = (EditText) v
                .findViewById(R.id.tv_half);

        String productNum = String.valueOf(productCombo.getServiceProductList().get(0).getNum());
        text.setText(productNum);
        text.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Fifteen digits stay below the nineteen digits of Long.MAX_VALUE, so Long.parseLong
        // cannot overflow on the confirmed text.
        int Max = 15;
        InputFilter[] filters = {new InputFilter.LengthFilter(Max)};
        text.setFilters(filters);
        text.setSelection(productNum.length());//将光标移到末尾
        builder.setTitle(R.string.purchase_share_or_stock_amount);
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_postive_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String productNumStr = text.getEditableText().toString().trim();
                        if (StringUtil.isEmpty(productNumStr)) {
                            Toast.makeText(context, "请输入产品数量", Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            // The parsed value goes through checkInventory first; a refused amount
                            // is neither stored nor followed by the dismiss call.
                            long productNumLong = Long.parseLong(productNumStr);
                            boolean hasEnough =  checkInventory(productCombo.getServiceProductList().get(0).getProduct(), productNumLong);
                            if (hasEnough) {
                                // A negative count is clamped to zero before it reaches the combo.
                                if (productNumLong >= 0) {
                                    productCombo.getServiceProductList().get(0).setNum(productNumLong);
                                } else {
                                    productCombo.getServiceProductList().get(0).setNum(0L);
                                }
                                viewHolder.numTv.setText(String.valueOf(productCombo.getServiceProductList().get(0).getNum()));
                                dialog.dismiss();
                            }
                        }
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.dialog_negative_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }


    /**
     * Fetches the worker list in runTask, with the given title handed to a DefaultProgressShower,
     * and gives the result to the activity's adapter in onResult.
     */
    private static class GetWorkersTask extends NewNdTask {

        final SaleWorkerSelectActivity activity;

        /**
         * context is the screen whose adapter receives the result; activity is used only for the
         * task base and the progress shower.
         */
        public GetWorkersTask(SaleWorkerSelectActivity context, Activity activity, String title) {
            super(activity, new NewNdTask.DefaultProgressShower(activity, title));
            this.activity = context;

        }

        @Override
        protected Object runTask(Object... params) {
            // An NdException is returned rather than thrown, so the result object is either the
            // worker list or the exception.
            try {
                return ApiManager.getDefaultInstance().fetchWorkerList();
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            // No adapter exists when the combo had no service products, so the result is dropped.
            if (activity.adapter == null) {
                return;
            }
            JsWorkerList workers = (JsWorkerList) result;
            // The combo's current service worker list is passed along with the fetched workers.
            activity.adapter.setWorkers(workers, activity.productCombo.getServiceWorkerList());
        }
    }


}

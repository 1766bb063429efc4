/*
 * Builds and submits a new stock-in order. onCreate fills defaults into one shared
 * JSInvoicingOrder and loads an order number, storing the returned sid in Constants. Later number
 * checks and the save pass that sid too. The supplier, way and goods screens report back through
 * the onEventMainThread handlers, which write into the same order and goodsList, and
 * refreshGoodsView redraws the rows and total. Submitting copies the form into the order and
 * validates it. The save action then re-checks the number before adding the order, and on success
 * clears the sid, posts StorageRefresh and finishes.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nd.hairdressing.Constants;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.common.utils.TimeUtil;
import com.nd.hairdressing.dao.net.model.JSGoodsSimple;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrderNo;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.AmountUtils;
import com.nd.hairdressing.util.DialogUtils;
import com.nd.hairdressing.view.SlideView;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InvoicingStorageAddActivity extends BaseFragmentActivity {

    /**
     * Created on the first showDatePicker call and only re-shown after that, so its starting date
     * is the one held when it was first built.
     */
    private NDAlertDialog dateDialog;

    public static void start(Context context) {
        Intent it = new Intent(context, InvoicingStorageAddActivity.class);
        context.startActivity(it);
    }

    /**
     * month is Calendar's zero-based month (0 = January), read from Calendar.MONTH and passed back
     * unchanged to Calendar.set.
     */
    int year = 0, month = 0, day = 0;

    /**
     * The one order shared by the form handlers, submitOrder and saveAction. Its type stays -1
     * until a way is chosen, and submitOrder rejects that value.
     */
    JSInvoicingOrder order = new JSInvoicingOrder();
    /**
     * Passed to the goods picker and set as the order's goods. Index i here matches child i of
     * goodsContentLl, because refreshGoodsView rebuilds all rows from this list.
     */
    List<JSGoodsSimple> goodsList = new ArrayList<JSGoodsSimple>();

    /**
     * Its view fields stay null until initViews runs ViewInject.inject.
     */
    InvoicingStorageAddViewHolder viewHolder = new InvoicingStorageAddViewHolder(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so the event handlers below receive events only
        // while this activity exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicing_storage_add);
        initViews();
        // Requests a number with the stored sid, which may be left over from an earlier unsaved
        // visit.
        runAction(orderNoLoader);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        setTitleText("新增入库单");
        setRightButtonImage(R.drawable.title_submit);
        // Must run before any viewHolder field is touched below.
        ViewInject.inject(viewHolder, this);

        viewHolder.userNameTv.setText(ApiManager.getInstance().getCurrentUser().getWorker().getRealname());

        viewHolder.dateView.setOnClickListener(this);
        viewHolder.wayView.setOnClickListener(this);
        viewHolder.supplierView.setOnClickListener(this);
        viewHolder.goodsAddView.setOnClickListener(this);
        viewHolder.sumView.setOnClickListener(this);

        // The same instant sets the default picker fields, the shown date and the order's local
        // create time, so all three agree.
        Calendar ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);
        month = ca.get(Calendar.MONTH);
        day = ca.get(Calendar.DAY_OF_MONTH);
        viewHolder.dateTv.setText(TimeUtil.formatTime(ca.getTimeInMillis(), "yyyy/MM/dd"));

        // Check the typed order number once the field loses focus
        viewHolder.numEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Spaces are stripped before comparing, so "AB 12" and "AB12" count as the same
                // number.
                final String num = viewHolder.numEt.getText().toString().replaceAll(" ", "");
                // Checks only when focus is lost, the text is non-empty and it differs, ignoring
                // case, from the value seen at the last focus change.
                if (!TextUtils.isEmpty(num) && !hasFocus && !num.equalsIgnoreCase(lastOrderNo)) {
                    runAction(orderNoChecker);
                }
                // Also recorded when focus is gained, so leaving the field without editing it does
                // not trigger a second check.
                lastOrderNo = num;
            }
        });
        // Category 0 matches the 0 passed as the first argument to every order-number call in this
        // class. Type -1 marks that no way has been chosen yet.
        order.setCategory(0);
        order.setCreatorWorkerId(ApiManager.getInstance().getCurrentUser().getUserId());
        order.setLocalCreateTime(ca.getTimeInMillis());
        order.setType(-1);
    }

    /**
     * Fetches a number for kind 0 with the stored sid. On success it puts the number in numEt and
     * saves the returned sid for the check and save calls.
     */
    ProgressAction<JSInvoicingOrderNo> orderNoLoader = new ProgressAction<JSInvoicingOrderNo>() {
        @Override
        public JSInvoicingOrderNo compute() throws NdException {
            return fetchOrderNo();
        }

        @Override
        public void onSuccess(JSInvoicingOrderNo object) {
            handleOrderNo(object);
        }

        private JSInvoicingOrderNo fetchOrderNo() throws NdException {
            return ManagerFactory
                    .getInvoicingManager()
                    .getInvoicingOrderNo(0, Constants.getOrderInSid());
        }

        private void handleOrderNo(JSInvoicingOrderNo msg) {
            viewHolder.numEt.setText(msg.getNo());
            Constants.setOrderInSid(msg.getSid());
        }

    };

    String lastOrderNo;

    /**
     * Checks the raw numEt text, spaces included, against the stored sid. It only reacts when the
     * number is reported as not enabled, by alerting and returning focus to the field.
     */
    Action<JSInvoicingOrderNo> orderNoChecker = new Action<JSInvoicingOrderNo>() {
        @Override
        public JSInvoicingOrderNo compute() throws NdException {
            return fetchOrderNoCheck();
        }

        @Override
        public void onSuccess(JSInvoicingOrderNo object) {
            handleOrderNoCheck(object);
        }

        private JSInvoicingOrderNo fetchOrderNoCheck() throws NdException {
            return ManagerFactory.getInvoicingManager().checkInvoicingOrderNo(0, viewHolder.numEt.getText().toString(), Constants.getOrderInSid());
        }

        private void handleOrderNoCheck(JSInvoicingOrderNo ret) {
            if (!ret.isEnable()) {
                DialogUtils.showAlertDialog(InvoicingStorageAddActivity.this,
                        null,
                        "您输入的订单号已被使用，请更换！",
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Focus is restored only after the dialog is confirmed, so the
                                // user lands back in the number field to change it.
                                viewHolder.numEt.setFocusable(true);
                                viewHolder.numEt.setFocusableInTouchMode(true);
                                viewHolder.numEt.requestFocus();
                            }
                        });
            }
        }

    };

    ProgressAction<Action.Result> saveAction = new ProgressAction<Action.Result>() {
        @Override
        public Action.Result compute() throws NdException {
            return saveOrder();
        }

        @Override
        public void onSuccess(Action.Result object) {
            handleSaveResult(object);
        }

        // If the number returned by the re-check differs from order.getOrderNo(), it returns FAIL
        // and addInvoicingOrder is never called. An NdException from either call leaves this
        // method without a result.
        public Action.Result saveOrder() throws NdException {
            // The order number is re-checked right before saving
            JSInvoicingOrderNo ret = ManagerFactory.getInvoicingManager().checkInvoicingOrderNo(0, order.getOrderNo(), Constants.getOrderInSid());
            if (!StringUtil.isEqual(ret.getNo(), order.getOrderNo())) {
                return Action.Result.FAIL;
            }
            ManagerFactory.getInvoicingManager().addInvoicingOrder(order);
            return Action.Result.SUCCESS;
        }

        public void handleSaveResult(Action.Result result) {
            if (result == Action.Result.SUCCESS) {
                // Clearing the sid makes the next number request start without it, after this
                // order is saved.
                Constants.setOrderInSid("");
                EventBus.getDefault().post(new ShopEventType.StorageRefresh());
                finish();
            } else {
                DialogUtils.showAlertDialog(InvoicingStorageAddActivity.this,
                        null,
                        "您输入的订单号已被使用，请更换！",
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                viewHolder.numEt.setFocusable(true);
                                viewHolder.numEt.setFocusableInTouchMode(true);
                                viewHolder.numEt.requestFocus();
                            }
                        });
            }
        }

    };

    /**
     * position is captured when the row is built. Deleting removes index position from both the
     * list and the layout, and then refreshGoodsView rebuilds every row so the captured indexes
     * are renumbered. For example, deleting row 1 of rows 0, 1, 2 leaves two rows with positions 0
     * and 1.
     */
    private void addGoodsView(final JSGoodsSimple item, final int position) {
        SlideView slideView = new SlideView(this);
        View contentView = View.inflate(this, R.layout.invoicing_goods_select_order_item, null);
        slideView.setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.goodsName)).setText(item.getName());
        ((TextView) contentView.findViewById(R.id.goodsCount)).setText(item.getNum() + "");
        slideView.findViewById(R.id.holder_del)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsList.remove(position);
                        viewHolder.goodsContentLl.removeViewAt(position);
                        refreshGoodsView();
                    }
                });
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        viewHolder.goodsContentLl.addView(slideView, -1, -2);
    }

    /**
     * Rebuilds every row and totals the list. Items at price 12.5 × 2 and 3.0 × 1 give a sum of
     * 28.0 and a count of 3. The sum also goes into sumEt, which the user can edit, and
     * submitOrder reads the amount back from that field.
     */
    final void refreshGoodsView() {
        viewHolder.goodsContentLl.removeAllViews();
        double sum = 0;
        int count = 0;
        if (goodsList != null && goodsList.size() > 0) {
            final int size = goodsList.size();
            for (int i = 0; i < size; i++) {
                JSGoodsSimple item = goodsList.get(i);
                addGoodsView(item, i);
                count += item.getNum();
                sum = AmountUtils.add(sum, AmountUtils.multiply(item.getPrice(), item.getNum()));
            }
        }
        viewHolder.sumEt.setText(AmountUtils.format(sum));
        // An empty list shows a count of 0 and a sum of 0.
        viewHolder.goodsCountTv.setText(String.format("(共%d件)", count));
        order.setAmount(sum);
    }

    @Override
    public void onBackPressed() {
        // The title's home button also routes here, so both leave only after confirmation.
        DialogUtils.showConfirmDialog(this, "是否放弃当前编辑内容？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    private void showDatePicker() {
        if (dateDialog == null) {
            dateDialog =
                    DialogUtils.showDatePickerDialog(
                            this,
                            "入库日期",
                            year,
                            month,
                            day,
                            new DialogUtils.DateDialogClick() {
                                @Override
                                public void onDateSelected(int year, int month, int day) {
                                    InvoicingStorageAddActivity.this.year = year;
                                    InvoicingStorageAddActivity.this.month = month;
                                    InvoicingStorageAddActivity.this.day = day;
                                    Calendar calendar = Calendar.getInstance();
                                    // calendar.set changes only the date, so the stored create
                                    // time keeps the current time of day.
                                    calendar.set(year, month, day);
                                    viewHolder.dateTv.setText(TimeUtil.formatTime(calendar.getTimeInMillis(), "yyyy/MM/dd"));
                                    order.setLocalCreateTime(calendar.getTimeInMillis());
                                }
                            },
                            System.currentTimeMillis()
                    );
        } else {
            dateDialog.show();
        }
    }

    private void submitOrder() {
        // Stores the raw text, without the space stripping the focus check applies.
        order.setOrderNo(viewHolder.numEt.getText().toString());
        order.setRemark(viewHolder.remarkEt.getText().toString());
        order.setGoods(goodsList);
        // Text that cannot be parsed becomes 0.
        order.setAmount(StringUtil.parseDouble(viewHolder.sumEt.getText().toString(), 0d));
        // Checked in order: number, then way, then goods. Only the first failure is shown, and
        // nothing is saved.
        String msg = null;
        if (StringUtil.isEmpty(order.getOrderNo())) {
            msg = "请输入库单号";
        } else if (order.getType() == -1) {
            msg = "请选择入库方式";
        } else if (order.getGoods() == null || order.getGoods().size() == 0) {
            msg = "请添加商品";
        }
        if (msg != null) {
            DialogUtils.showMessageDialog(this, msg, 0);
            return;
        }
        runAction(saveAction);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hair_page_title_home:
                onBackPressed();
                break;

            case R.id.trans_date_reel:
                showDatePicker();
                break;

            case R.id.sum_reel:
                viewHolder.sumEt.setFocusable(true);
                viewHolder.sumEt.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(viewHolder.sumEt, InputMethodManager.SHOW_IMPLICIT);
                break;

            case R.id.goods_reel:
                InvoicingGoodsSelectActivity.start(this, 0, goodsList);
                break;

            case R.id.supplier_reel:
                InvoicingSelectSupplierActivity.launch(this);
                break;

            case R.id.order_type_reel:
                InvoicingStorageSelectWay.start(this);
                break;

            case R.id.btn_title_bar_right:
                submitOrder();
                break;
        }
        // Clearing focus fires the number field's focus listener, so tapping any other control
        // runs the number check first. After a submit tap, that check can run while the save is
        // still pending.
        if (v.getId() != R.id.hair_page_title_home) {
            viewHolder.numEt.clearFocus();
        }
    }

    /**
     * Fills in the supplier shown on the form and the order's supplierId.
     */
    public void onEventMainThread(ShopEventType.SupplierSelect event) {
        viewHolder.supplierTv.setText(event.supplier.getName());
        order.setSupplierId(event.supplier.getId());
    }

    public void onEventMainThread(ShopEventType.StorageWaySelect event) {
        viewHolder.wayTv.setText(event.wayName);
        // Replaces the -1 placeholder, which lets submitOrder pass the way check.
        order.setType(event.wayId);
    }

    // Merges the selected goods; goods already in the list only get their quantity updated
    public void onEventMainThread(ShopEventType.OrderGoodsSelect event) {
        // Items are matched by getId().equals, and a match takes the new num instead of adding to
        // it. For example, A×2 in the list and A×5 in the event gives A×5. Once the first item is
        // added the list is no longer empty, so a repeated id later in the same event updates that
        // entry.
        if (event.goods != null && event.goods.size() > 0) {
            boolean isExist;
            for (JSGoodsSimple item : event.goods) {
                isExist = false;
                if (goodsList.size() == 0) {
                    goodsList.add(item);
                } else {
                    for (JSGoodsSimple goods : goodsList) {
                        if (goods.getId().equals(item.getId())) {
                            isExist = true;
                            goods.setNum(item.getNum());
                            break;
                        }
                    }
                    if (!isExist) {
                        goodsList.add(item);
                    }
                }
            }
        }
        // Runs even for an empty or null selection, redrawing the current list.
        refreshGoodsView();
    }
}

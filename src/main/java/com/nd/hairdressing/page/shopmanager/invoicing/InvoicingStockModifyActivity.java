/*
 * Edits one goods item's stock count and low-stock alert threshold. start puts the JSGoods into
 * the "goods" extra, and onCreate reads it back before initViews. initViews injects the views,
 * locks editing when permission 80014 is missing, installs a watcher that recomputes the stock
 * value and then fills the fields. The right title button writes the edited numbers into goods and
 * runs saveLoader, whose success posts ShopEventType.StockChange so the stock list reloads before
 * this screen closes. Back asks for confirmation only from users who are allowed to edit.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JSGoods;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.AmountUtils;
import com.nd.hairdressing.util.DialogUtils;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;

/**
 * 库存修改
 */
public class InvoicingStockModifyActivity extends BaseFragmentActivity {
    /**
     * Read from the intent in onCreate. onClick writes the edited values into it, and saveLoader
     * sends it.
     */
    JSGoods goods;

    ViewHolder views = new ViewHolder(this);

    static class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.invoicing_invoicing_name)
        TextView nameTv;
        @ViewComponent(id = R.id.invoicing_invoicing_status)
        TextView statusTv;
        @ViewComponent(id = R.id.invoicing_goods_kind)
        TextView kindTv;
        @ViewComponent(id = R.id.invoicing_finish_num)
        EditText stockNumEt;
        @ViewComponent(id = R.id.invoicing_finish_sum)
        TextView sumTv;
        @ViewComponent(id = R.id.invoicing_stock)
        TextView stockUnitTv;
        @ViewComponent(id = R.id.invoicing_edit)
        EditText alertNumEt;
        @ViewComponent(id = R.id.invoicing_alert)
        TextView alertUnitTv;

        private final InvoicingStockModifyActivity activity;

        ViewHolder(InvoicingStockModifyActivity inactivity) {
            activity = inactivity;
        }
    }

    public static void start(Context context, JSGoods goods) {
        Intent intent = new Intent(context, InvoicingStockModifyActivity.class);
        intent.putExtra("goods", goods);
        context.startActivity(intent);
    }

    /**
     * A threshold of -1 means none is set, so the alert field is left empty. Setting stockNumEt
     * here fires the watcher added earlier, so sumTv ends up showing cost × stock count, replacing
     * the getStockAmount text.
     */
    private void showGoods(JSGoods good) {
        if (good != null) {
            views.nameTv.setText(good.getName());
            views.statusTv.setText(JSGoods.getStatusStr(good.getStatus(), good.getSaleType()));
            views.kindTv.setText(String.format("%s-%s", good.getAgentKind().getName(), good.getAgentBrand().getName()));
            views.stockNumEt.setText(String.valueOf(good.getStockNum()));
            views.sumTv.setText("￥" + AmountUtils.format(good.getStockAmount()));
            views.stockUnitTv.setText(good.getUnit());
            views.alertUnitTv.setText(good.getUnit());
            if (good.getStockThreshold() != -1) {
                views.alertNumEt.setText(String.valueOf(good.getStockThreshold()));
            }
        }
    }

    private void applyTheme() {
        findViewById(R.id.title).setBackgroundResource(ThemeFactory.getTheme().getTitleBackground());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing_stock_modify);
        goods = (JSGoods) getIntent().getSerializableExtra("goods");
        initViews();
        applyTheme();
    }

    private void initViews() {
        setTitleText("修改库存");
        setRightButtonImage(R.drawable.title_icon_right_selector);
        ViewInject.inject(views, this);
        // Without permission 80014 both inputs are disabled and the save button is hidden. onClick
        // and onBackPressed check the same permission again.
        if (!(ApiManager.getInstance().hasPermission(80014))) {
            views.stockNumEt.setEnabled(false);
            views.alertNumEt.setEnabled(false);
            rightButton.setVisibility(View.INVISIBLE);
        }

        views.stockNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the value as cost × typed count. Empty or non-numeric text parses as
                // 0. For example, a cost of 12.5 with "4" shows the formatted amount of 50.
                if (goods != null) {
                    NumberFormat format = NumberFormat.getInstance();
                    format.setGroupingUsed(false);
                    views.sumTv.setText("￥" + AmountUtils.format(AmountUtils.multiply(goods.getCost(), StringUtil.parseInt(editable.toString(), 0))));
                }
            }
        });

        showGoods(goods);
    }


    @Override
    public void onBackPressed() {
        // Only users who can edit get the discard prompt. The activity closes only if they
        // confirm.
        if (ApiManager.getInstance().hasPermission(80014)) {
            DialogUtils.showConfirmDialog(this, "是否放弃当前编辑内容?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title's home button follows the same path as the system back key.
            case R.id.hair_page_title_home:
                onBackPressed();
                break;
            case R.id.btn_title_bar_right:
                if (ApiManager.getInstance().hasPermission(80014)) {
                    // Invalid stock text keeps the current count. An empty alert field stores -1,
                    // which clears the threshold, while invalid non-empty text keeps the old
                    // threshold; "abc" leaves it unchanged.
                    goods.setStockNum(StringUtil.parseInt(views.stockNumEt.getText().toString(), goods.getStockNum()));
                    if (TextUtils.isEmpty(views.alertNumEt.getText().toString())) {
                        goods.setStockThreshold(-1);
                    } else {
                        goods.setStockThreshold(StringUtil.parseInt(views.alertNumEt.getText().toString(), goods.getStockThreshold()));
                    }
                    if (goods != null) {
                        runAction(saveLoader);
                    }
                }
                break;
        }
    }

    /**
     * save sends the id, stock count and threshold, then returns SUCCESS. If modifyStock throws
     * NdException, onSuccess does not run, so no event is posted and the screen stays open.
     */
    private ProgressAction<Action.Result> saveLoader = new ProgressAction<Action.Result>() {
        @Override
        public Action.Result compute() throws NdException {
            return save();
        }

        @Override
        public void onSuccess(Action.Result result) {
            // InvoicingStockListActivity.onEventMainThread receives this and reloads its list.
            EventBus.getDefault().post(new ShopEventType.StockChange());
            DialogUtils.showMessage(InvoicingStockModifyActivity.this, "修改成功", Toast.LENGTH_SHORT);
            InvoicingStockModifyActivity.this.finish();
        }

        public Action.Result save() throws NdException {
            ManagerFactory.getInvoicingManager().modifyStock(goods.getId(), goods.getStockNum(), goods.getStockThreshold());
            return Action.Result.SUCCESS;
        }
    };

}

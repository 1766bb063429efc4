package com.nd.hairdressing.page.shopsetting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsService;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopsetting.adapter.TreatmentCardAdapter;
import com.nd.hairdressing.util.IntentUtils;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.Utils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增、编辑卡类型
 * 新增时带 CARDTYPE（3 次卡、5 储值卡、7 疗程卡，缺省 5；引导第二步带 GUIDE），编辑时带 VALUE=JsCardType。
 * 保存或删除后 RESULT_OK 关闭，保存时 VALUE 带回卡类型。
 */
public class CardTypeEditActivity extends BaseFragmentActivity {

    static final int REQ_SERVICES = 6015;

    CardTypeEditActivity$ViewHolder viewHolder = new CardTypeEditActivity$ViewHolder(this);
    /** 编辑中的卡类型；新增时为新建的对象 */
    JsCardType cardType;
    boolean isNew;
    TreatmentCardAdapter serviceAdapter;

    @Override
    protected UnMixable getViewInjectTarget() {
        return viewHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardType = (JsCardType) getIntent().getSerializableExtra("VALUE");
        isNew = cardType == null;
        if (isNew) {
            cardType = new JsCardType();
            cardType.setType(getIntent().getIntExtra("CARDTYPE", 5));
            cardType.setStatus(1);
        }
        setContentView(R.layout.activity_card_type_edit);
        EventBus.getDefault().register(this);
        setupViews();
        showCardType();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private String kindName() {
        switch (cardType.getType()) {
            case 3:
                return "次卡";
            case 7:
                return "疗程卡";
            default:
                return "储值卡";
        }
    }

    private void setupViews() {
        setTitleText((isNew ? "新增" : "编辑") + kindName());
        setRightButtonImage(R.drawable.shopset_ic_ok);
        boolean storeCard = cardType.getType() == 5;
        // 储值卡填折扣和最低充值，次卡、疗程卡选项目并定次数、价格
        viewHolder.projectDiscountView.setVisibility(storeCard ? View.VISIBLE : View.GONE);
        viewHolder.productDiscountView.setVisibility(storeCard ? View.VISIBLE : View.GONE);
        viewHolder.payLl.setVisibility(storeCard ? View.VISIBLE : View.GONE);
        viewHolder.minRechargeView.setVisibility(View.GONE);
        viewHolder.projectsView.setVisibility(storeCard && !isNew ? View.VISIBLE : View.GONE);
        viewHolder.serviceCountView.setVisibility(storeCard ? View.GONE : View.VISIBLE);
        viewHolder.serviceLl.setVisibility(storeCard ? View.GONE : View.VISIBLE);
        viewHolder.serviceLayout.setVisibility(storeCard ? View.GONE : View.VISIBLE);
        viewHolder.deleteView.setVisibility(!isNew && cardType.getDelete() == 2 ? View.VISIBLE : View.GONE);
        viewHolder.hintTv.setVisibility(!isNew && cardType.getEdit() != 2 ? View.VISIBLE : View.GONE);
        serviceAdapter = new TreatmentCardAdapter(this);
        serviceAdapter.setEditable(isNew || cardType.getEdit() == 2);
        viewHolder.serviceLv.setAdapter(serviceAdapter);
        viewHolder.addServiceLl.setOnClickListener(this);
        viewHolder.expireDayView.setOnClickListener(this);
        viewHolder.deleteView.setOnClickListener(this);
    }

    private void showCardType() {
        viewHolder.typeNameTv.setText(cardType.getName());
        if (!isNew) {
            viewHolder.projectDiscountEt.setText(Utils.formatMoney(cardType.getDiscount()));
            viewHolder.productDiscountEt.setText(Utils.formatMoney(cardType.getDiscountProduction()));
            viewHolder.minPayEt.setText(Utils.formatMoney(cardType.getRechargeMoneyMin()));
            viewHolder.projectsTv.setText(cardType.getDiscountServiceString());
            serviceAdapter.setServices(cardType.getAccumulationServices());
        }
        viewHolder.stateWorkRb.setChecked(cardType.getStatus() != JsCardType.STATUS_OFF);
        viewHolder.stateOffRb.setChecked(cardType.getStatus() == JsCardType.STATUS_OFF);
        showLifeTime();
        showServiceTotal();
    }

    private void showLifeTime() {
        viewHolder.expireDayTv.setText(cardType.getLifeTime() <= 0 ? "无期限" : cardType.getLifeTime() + "个月");
    }

    /** 次数为各项目次数之和，总价为各项目总价之和 */
    private void showServiceTotal() {
        int count = 0;
        double total = 0;
        for (JsAccumulationService service : serviceAdapter.getServices()) {
            count += service.getNum();
            total += service.getPriceTotal();
        }
        viewHolder.serviceCountTv.setText(String.valueOf(count));
        viewHolder.totalMoneyTv.setText("￥" + Utils.formatMoney(total));
    }

    @Override
    protected void onOtherClick(int viewId) {
        switch (viewId) {
            case R.id.btn_title_bar_right:
                save();
                break;
            case R.id.card_type_add_service_ll:
                startActivityForResult(new Intent(this, ServiceSelectListActivity.class), REQ_SERVICES);
                break;
            case R.id.card_type_expire_day_view:
                new NumberInput("有效期（月，0 为无期限）", String.valueOf(cardType.getLifeTime())) {
                    @Override
                    void onInput(String value) {
                        cardType.setLifeTime((long) StringUtil.parseDouble(value, 0));
                        showLifeTime();
                    }
                }.show();
                break;
            case R.id.card_type_delete_view:
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除该卡类型？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new CardTypeEditActivity$DeleteCardTypeTask(CardTypeEditActivity.this, CardTypeEditActivity.this).execute(cardType);
                            }
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }

    private void save() {
        String name = viewHolder.typeNameTv.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_LONG).show();
            return;
        }
        cardType.setName(name);
        cardType.setStatus(viewHolder.stateOffRb.isChecked() ? JsCardType.STATUS_OFF : JsCardType.STATUS_WORK);
        if (cardType.getType() == 5) {
            cardType.setDiscount(StringUtil.parseDouble(viewHolder.projectDiscountEt.getText().toString(), 10));
            cardType.setDiscountProduction(StringUtil.parseDouble(viewHolder.productDiscountEt.getText().toString(), 10));
            cardType.setRechargeMoneyMin(StringUtil.parseDouble(viewHolder.minPayEt.getText().toString(), 0));
            // 储值卡的面值即最低充值
            cardType.setEnableMoneyMin(cardType.getRechargeMoneyMin());
        } else {
            if (serviceAdapter.getServices().isEmpty()) {
                Toast.makeText(this, "请添加项目", Toast.LENGTH_LONG).show();
                return;
            }
            cardType.setAccumulationServices(serviceAdapter.getServices());
            // 次卡、疗程卡的售价为各项目总价之和
            double total = 0;
            for (JsAccumulationService service : serviceAdapter.getServices())
                total += service.getPriceTotal();
            cardType.setEnableMoneyMin(total);
        }
        if (isNew)
            new AddCardTypeTask(this).execute(cardType);
        else
            new CardTypeEditActivity$UpdateCardTypeTask(this, this, R.string.dialog_processing).execute(cardType);
    }

    /** 保存、删除后关闭；cardType 为 null 时（删除）不带 VALUE */
    void finishWithCardType(JsCardType result) {
        Intent data = new Intent();
        if (result != null)
            data.putExtra("VALUE", result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SERVICES && resultCode == RESULT_OK && data != null) {
            List<JsService> picked = new ArrayList<JsService>();
            IntentUtils.getSerializableList(data, picked);
            List<JsAccumulationService> services = new ArrayList<JsAccumulationService>(serviceAdapter.getServices());
            for (JsService item : picked) {
                JsAccumulationService service = new JsAccumulationService();
                service.setId(item.getId());
                service.setName(item.getName());
                service.setNum(1);
                service.setPrice(item.getPrice());
                service.setPriceTotal(item.getPrice());
                services.add(service);
            }
            serviceAdapter.setServices(services);
            showServiceTotal();
        }
    }

    public void onEventMainThread(final EventType.ChangeCardNum event) {
        new NumberInput("次数", String.valueOf(event.cardNum)) {
            @Override
            void onInput(String value) {
                serviceAdapter.updateCount(event.cardName, (int) StringUtil.parseDouble(value, 0));
                showServiceTotal();
            }
        }.show();
    }

    public void onEventMainThread(final EventType.ChangeCardPrice event) {
        new NumberInput("总价", Utils.formatMoney(event.cardPrice)) {
            @Override
            void onInput(String value) {
                serviceAdapter.updatePrice(event.cardName, new BigDecimal(StringUtil.parseDouble(value, 0)));
                showServiceTotal();
            }
        }.show();
    }

    /** 输入一个数字的对话框 */
    abstract class NumberInput {
        final String title;
        final String value;

        NumberInput(String title, String value) {
            this.title = title;
            this.value = value;
        }

        abstract void onInput(String value);

        void show() {
            final EditText input = new EditText(CardTypeEditActivity.this);
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setText(value);
            new AlertDialog.Builder(CardTypeEditActivity.this).setTitle(title).setView(input)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onInput(input.getText().toString());
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    /** 新增卡类型 */
    class AddCardTypeTask extends NdTask {

        AddCardTypeTask(Context context) {
            super(context, R.string.dialog_processing);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                ApiManager.getInstance(context).saveCardType((JsCardType) params[0]);
            } catch (NdException e) {
                return e;
            }
            return params[0];
        }

        @Override
        protected void onResult(Object result) {
            Toast.makeText(context, "添加成功", Toast.LENGTH_LONG).show();
            finishWithCardType((JsCardType) result);
        }
    }
}

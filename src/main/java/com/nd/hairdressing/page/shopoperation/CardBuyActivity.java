package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JSWorkerForPerformance;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.parser.CardForBuyParser;
import com.nd.hairdressing.dao.net.parser.CustomerParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.NdTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 办卡：为会员购买所选类型的卡。
 * 传入 "JSON"（JsCardForBuy，带会员 id、流水单 id 和卡类型 id）、"CARDTYPE"（JsCardType），
 * 首页开卡时 JSON 不带会员，由用户在查找会员页（hair_action_single）选出，
 * 结账时的账单时间随 JSON 的 bill_time 带入。买卡成功后以 RESULT_OK 返回 "CARD"（JsCard）和 "ID"（卡 id）。
 */
public class CardBuyActivity extends BaseFragmentActivity {

    public static final String EXTRA_CARD_ID = "card_id";
    public static final String KEY_BILL_TIME = "bill_time";

    private JsCardForBuy cardForBuy;
    private JsCardType cardType;
    private static final int REQUEST_CUSTOMER = 1;

    private TextView customerTv;
    private EditText serialEt;
    private EditText moneyEt;
    private EditText givenEt;
    private EditText passwordEt;
    private EditText remarkEt;
    private CheckBox smsCb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_buy);
        setTitleText("办卡");

        try {
            cardForBuy = (JsCardForBuy) new CardForBuyParser().parseObjectText(getIntent().getStringExtra("JSON"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cardForBuy == null) {
            cardForBuy = new JsCardForBuy();
        }
        cardType = (JsCardType) getIntent().getSerializableExtra("CARDTYPE");

        serialEt = (EditText) findViewById(R.id.card_buy_serial_et);
        moneyEt = (EditText) findViewById(R.id.card_buy_money_et);
        givenEt = (EditText) findViewById(R.id.card_buy_given_et);
        passwordEt = (EditText) findViewById(R.id.card_buy_password_et);
        remarkEt = (EditText) findViewById(R.id.card_buy_remark_et);
        smsCb = (CheckBox) findViewById(R.id.card_buy_sms_cb);
        customerTv = (TextView) findViewById(R.id.card_buy_customer_tv);
        if (TextUtils.isEmpty(cardForBuy.getOwner().getOwnerID())) {
            customerTv.setOnClickListener(this);
        } else {
            customerTv.setVisibility(View.GONE);
        }
        if (cardType != null) {
            ((TextView) findViewById(R.id.card_buy_type_tv)).setText(cardType.getName());
            // 储值卡默认填开卡最低金额
            if (cardType.getEnableMoneyMin() > 0) {
                moneyEt.setText(String.valueOf(cardType.getEnableMoneyMin()));
            }
        }
        ((Button) findViewById(R.id.card_buy_ok_btn)).setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(int viewId) {
        if (viewId == R.id.card_buy_ok_btn) {
            submit();
        } else if (viewId == R.id.card_buy_customer_tv) {
            Intent intent = new Intent(this, CustomerSelectActivity.class);
            intent.setAction("hair_action_single");
            startActivityForResult(intent, REQUEST_CUSTOMER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CUSTOMER && resultCode == RESULT_OK) {
            try {
                JsCustomer customer = new CustomerParser().parseCustomer(new JSONObject(data.getStringExtra("JSON")));
                cardForBuy.getOwner().setOwnerID(customer.getId());
                cardForBuy.getOwner().setOwnerName(customer.getName());
                cardForBuy.getOwner().setOwnerMobile(customer.getMobile());
                customerTv.setText(customer.getName() + " " + customer.getMobile());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(cardForBuy.getOwner().getOwnerID())) {
            Toast.makeText(this, "请选择会员", Toast.LENGTH_SHORT).show();
            return;
        }
        String serial = serialEt.getText().toString().trim();
        if (TextUtils.isEmpty(serial)) {
            Toast.makeText(this, "请输入卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        cardForBuy.setSerialNum(serial);
        try {
            cardForBuy.setMoney(parseMoney(moneyEt));
            cardForBuy.setGiven(parseMoney(givenEt));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
            return;
        }
        cardForBuy.setPayPwd(passwordEt.getText().toString());
        cardForBuy.setRemark(remarkEt.getText().toString());
        cardForBuy.setSendSms(smsCb.isChecked() ? 1 : 0);
        // 办卡页不选销售人员：发空的 sale_workers
        cardForBuy.setSaleWorkers(new ArrayList<JSWorkerForPerformance>());
        if (cardType != null) {
            cardForBuy.getKind().setKindID(cardType.getId());
            cardForBuy.getKind().setKindType(cardType.getType());
            cardForBuy.getKind().setKindName(cardType.getName());
        }
        new BuyCardTask(this).execute(cardForBuy);
    }

    private static double parseMoney(EditText et) {
        String text = et.getText().toString().trim();
        return TextUtils.isEmpty(text) ? 0 : Double.valueOf(text);
    }

    /**
     * 调 ApiManager.buyCard 买卡，成功后把新卡交回调用方。
     */
    class BuyCardTask extends NdTask {

        BuyCardTask(Context context) {
            super(context, R.string.progress_dialog_message);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                return ApiManager.getInstance(context).buyCard((JsCardForBuy) params[0]);
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            JsCard card = (JsCard) result;
            Intent data = new Intent();
            data.putExtra("CARD", card);
            data.putExtra("ID", card.getId());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}

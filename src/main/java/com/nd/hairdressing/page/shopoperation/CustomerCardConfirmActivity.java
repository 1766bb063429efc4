package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCardList;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.parser.CustomerParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.CustomerCardConfirmAdapter;
import com.nd.hairdressing.service.task.AddTask;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.view.LinearView;

/**
 * 开单前确认会员：显示会员的姓名、手机和卡，点“开单”为该会员新建流水单。
 * 传入 "ID"（会员 JSON）；成功后 AddTask 以 RESULT_OK 返回新流水单的 "JSON"。
 */
public class CustomerCardConfirmActivity extends BaseFragmentActivity {

    private JsCustomer customer;
    private CustomerCardConfirmAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_card_confirm);
        setTitleText("会员信息");
        adapter = new CustomerCardConfirmAdapter(this);
        ((LinearView) findViewById(R.id.customer_confirm_cards_lv)).setAdapter(adapter);
        findViewById(R.id.customer_confirm_ok_btn).setOnClickListener(this);
        try {
            customer = (JsCustomer) new CustomerParser().parseObjectText(getIntent().getStringExtra("ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customer != null) {
            showCustomer();
            new GetCustomerDetailTask(this).execute(customer.getId());
        }
    }

    private void showCustomer() {
        ((TextView) findViewById(R.id.customer_confirm_name_tv)).setText(customer.getName());
        ((TextView) findViewById(R.id.customer_confirm_mobile_tv)).setText(customer.getMobile());
        adapter.setItems(customer.getSearchCardList());
    }

    @Override
    protected void onOtherClick(int viewId) {
        if (viewId == R.id.customer_confirm_ok_btn && customer != null) {
            JsTask task = new JsTask();
            task.setCustomer(customer);
            new AddTask(this, R.string.progress_dialog_message).execute(task);
        }
    }

    /**
     * 取会员的卡、欠款等详情，到了就刷新。
     */
    class GetCustomerDetailTask extends NdTask {

        GetCustomerDetailTask(Context context) {
            super(context);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                return ApiManager.getInstance(context).getCustomer((String) params[0], "basic,vipcard,coupons,due");
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            if (result != null) {
                customer = (JsCustomer) result;
                // 详情把卡按卡种分在储值卡、次卡、疗程卡列表里（vips/allvips）；卡列表显示的是查询的卡，合起来放进去
                JsCardList cards = new JsCardList();
                cards.addAll(customer.getStoreCardList());
                cards.addAll(customer.getNumCardList());
                cards.addAll(customer.getTreatmentCardList());
                customer.setSearchCardList(cards);
                showCustomer();
            }
        }
    }
}

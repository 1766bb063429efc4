package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.parser.CustomerParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.service.task.AddTask;
import com.nd.hairdressing.util.NdTask;

import org.json.JSONException;

/**
 * 开单时的“散客消费/新建会员”。"PARAM_FLAG_INDIVIDUAL" 为 true 时是散客：不建会员，直接开单；
 * 否则先提交新会员（姓名、手机、性别），再为他开单。AddTask 以 RESULT_OK 返回新流水单的 "JSON"。
 * 从单选会员（"hair_action_single"，如开卡）来时只建会员，以 RESULT_OK 返回新会员的 "JSON"，不开单。
 */
public class CustomerAddActivity extends BaseFragmentActivity {

    private boolean individual;
    private EditText nameEt;
    private EditText mobileEt;
    private RadioButton femaleRb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_add);
        individual = getIntent().getBooleanExtra("PARAM_FLAG_INDIVIDUAL", false);
        setTitleText(individual ? "散客消费" : "新建会员");
        nameEt = (EditText) findViewById(R.id.customer_add_name_et);
        mobileEt = (EditText) findViewById(R.id.customer_add_mobile_et);
        femaleRb = (RadioButton) findViewById(R.id.customer_add_female_rb);
        findViewById(R.id.customer_add_info_ll).setVisibility(individual ? View.GONE : View.VISIBLE);
        findViewById(R.id.customer_add_ok_btn).setOnClickListener(this);
        ((Button) findViewById(R.id.customer_add_ok_btn)).setText("hair_action_single".equals(getIntent().getAction()) ? "确定" : "开单");
    }

    @Override
    protected void onOtherClick(int viewId) {
        if (viewId != R.id.customer_add_ok_btn) {
            return;
        }
        if (individual) {
            new AddTask(this, R.string.progress_dialog_message).execute(new JsTask());
            return;
        }
        String name = nameEt.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入姓名和手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        JsCustomer customer = new JsCustomer();
        customer.setName(name);
        customer.setMobile(mobile);
        customer.setSex(femaleRb.isChecked() ? 2 : 1);
        new SubmitCustomerTask(this).execute(customer);
    }

    /**
     * 提交新会员，成功后为他开单。
     */
    class SubmitCustomerTask extends NdTask {

        SubmitCustomerTask(Context context) {
            super(context, R.string.progress_dialog_message);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                return ApiManager.getInstance(context).submitCustomer((JsCustomer) params[0]);
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            if ("hair_action_single".equals(getIntent().getAction())) {
                try {
                    setResult(RESULT_OK, new Intent().putExtra("JSON", new CustomerParser().toJson2((JsCustomer) result).toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
                return;
            }
            JsTask task = new JsTask();
            task.setCustomer((JsCustomer) result);
            new AddTask(CustomerAddActivity.this, R.string.progress_dialog_message).execute(task);
        }
    }
}

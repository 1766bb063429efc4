package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsCustomerList;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.OrderTimeCustomerListAdapter;
import com.nd.hairdressing.util.NdTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 预约表的“+”：查找会员、选发型师（"has_all_right" 为 false 时只能约自己）、填时间和备注，
 * 通过 TaskManager.createReservation 新建预约，成功以 RESULT_OK 返回，预约表随即刷新。
 */
public class OrderTimeAddReservationActivity extends BaseFragmentActivity {

    private boolean hasAllRight;
    private OrderTimeCustomerListAdapter customerAdapter;
    private JsCustomer customer;
    private JsWorker worker;
    private EditText keywordEt;
    private EditText timeEt;
    private EditText noteEt;
    private TextView customerTv;
    private TextView workerTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add_reservation);
        setTitleText("新建预约");
        hasAllRight = getIntent().getBooleanExtra("has_all_right", false);
        keywordEt = (EditText) findViewById(R.id.reservation_keyword_et);
        timeEt = (EditText) findViewById(R.id.reservation_time_et);
        noteEt = (EditText) findViewById(R.id.reservation_note_et);
        customerTv = (TextView) findViewById(R.id.reservation_customer_tv);
        workerTv = (TextView) findViewById(R.id.reservation_worker_tv);
        timeEt.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));

        customerAdapter = new OrderTimeCustomerListAdapter(this);
        ((ListView) findViewById(R.id.reservation_customer_lv)).setAdapter(customerAdapter);
        customerAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                customer = (JsCustomer) customerAdapter.getItem(position);
                customerTv.setText(customer.getName() + " " + customer.getMobile());
            }
        });

        if (!hasAllRight) {
            // 没有全部权限时只能约自己
            worker = ApiManager.getInstance(this).getLoginInfo().getWorker();
            workerTv.setText(worker.obtainName());
        }
        findViewById(R.id.reservation_search_btn).setOnClickListener(this);
        workerTv.setOnClickListener(this);
        findViewById(R.id.reservation_ok_btn).setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(int viewId) {
        switch (viewId) {
            case R.id.reservation_search_btn:
                String keyword = keywordEt.getText().toString().trim();
                customerAdapter.setKeyword(keyword);
                new SearchCustomerTask(this).execute(keyword);
                break;
            case R.id.reservation_worker_tv:
                if (hasAllRight) {
                    startActivityForResult(new Intent(this, OrderWorkerSelectActivity.class), 1);
                }
                break;
            case R.id.reservation_ok_btn:
                if (customer == null || worker == null || TextUtils.isEmpty(timeEt.getText())) {
                    Toast.makeText(this, "请选择会员、发型师和时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                new CreateReservationTask(this).execute(timeEt.getText().toString().trim(), noteEt.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            worker = (JsWorker) data.getSerializableExtra("WORKER");
            workerTv.setText(worker.obtainName());
        }
    }

    /**
     * 按姓名或手机号找会员，取第一页 30 个。
     */
    class SearchCustomerTask extends NdTask {

        SearchCustomerTask(Context context) {
            super(context, R.string.msg_loading);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                return ApiManager.getInstance(context).fetchCustomers((String) params[0], 1, 30, 0);
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            customerAdapter.setCustomers((JsCustomerList) result);
        }
    }

    class CreateReservationTask extends NdTask {

        CreateReservationTask(Context context) {
            super(context, R.string.progress_dialog_message);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                return ManagerFactory.getTaskManager().createReservation(customer, worker, (String) params[0], (String) params[1]);
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}

/*
 * Lists searched customers and routes a tapped customer to the next step. Each row highlights the
 * current keyword in the name and mobile and shows the customer's matching cards in a nested list.
 * It also shows a shop header only where a run of customers from another brand begins. onItemClick
 * reads the hosting Activity's intent action to decide the next step: return the customer as a
 * result, open recharge, or open card confirm. The context must be an Activity, and setKeyword
 * should be called before binding so the highlights use the current keyword.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.parser.CustomerParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.page.common.adapter.CustomerSelectCardAdapter;
import com.nd.hairdressing.page.shopoperation.CustomerCardConfirmActivity;
import com.nd.hairdressing.page.shopoperation.CustomerCardRechargeActivity;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.statistics.CountStatistics;

import org.json.JSONException;

/**
 * 客户列表
 */
public class CustomerListAdapter extends AbstractAdapter
        implements AdapterView.OnItemClickListener {
    public CustomerListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object data, int index) {
        bindCustomer((CustomerHolder) holder, (JsCustomer) data, index);
    }

    /**
     * 绑定客户
     */
    public void bindCustomer(CustomerHolder holder, JsCustomer customer, int position) {
        // Any other exception while binding is caught and printed, which leaves the row partly
        // bound.
        try {
            // Any exception while binding is caught below and printed, which can leave the row
            // only partly bound.
            holder.nameTv.setText(Utils.highlightKeyword(customer.getName(), keyword, context));
            holder.mobileTv.setText(Utils.highlightKeyword(customer.getMobile(), keyword, context));
            // A fresh card adapter is built on every bind with the current keyword, and the field
            // keeps only the latest one.
            cardAdapter = new CustomerSelectCardAdapter(context, keyword);
            holder.customerLlv.setAdapter(cardAdapter);
            cardAdapter.setItems(customer.getSearchCardList());

            // The shop title is empty when the brand or its name is null.
            holder.shopTv.setText(customer.getBrand() == null ? "" : StringUtil.getOrDefault(customer.getBrand().getName(), ""));
            if (customer.getBrand() == null) {
                holder.shopLl.setVisibility(View.GONE);
            // 客户是本店
            } else if (StringUtil.isEqual(customer.getBrand().getId(), ApiManager.getInstance().getSelectedJob().getBrandID())) {
                // A brand id equal to the selected job's brand id means the customer belongs to
                // this shop, so no header is shown.
                holder.shopLl.setVisibility(View.GONE);
            } else {
                // 客户属于其他店
                if (position == 0) {
                    // The first row always shows the header. A later row hides it when the
                    // previous customer has the same brand id, so for rows 3, 4 and 5 of one brand
                    // only row 3 shows it. A previous customer with a null brand makes the header
                    // show.
                    holder.shopLl.setVisibility(View.VISIBLE);
                } else if (position != 0 && ((JsCustomer) items.get(position - 1)).getBrand() != null
                        && StringUtil.isEqual(customer.getBrand().getId(), ((JsCustomer) items.get(position - 1)).getBrand().getId())) {
                    holder.shopLl.setVisibility(View.GONE);
                } else {
                    holder.shopLl.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setKeyword(String keyWord) {
        this.keyword = keyWord;
    }

    @Override
    protected UnMixable createHolder() {
        return createCustomerHolder();
    }

    @Override
    protected int getLayoutId() {
        return 2130903170;
    }

    protected CustomerHolder createCustomerHolder() {
        return new CustomerHolder();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // A null item ends the click without doing anything.
        JsCustomer cus = (JsCustomer) getItem(position);
        if (cus == null) {
            return;
        }

        // The context is cast to Activity, and equals is called on the intent's action, so that
        // action must be non-null.
        Activity act = (Activity) context;
        try {
            // The single-pick action returns the customer as JSON under the "JSON" extra with
            // RESULT_OK and then finishes.
            if (act.getIntent().getAction().equals("hair_action_single")) {
                Intent intent = new Intent();
                intent.putExtra("JSON", new CustomerParser().toJson2(cus).toString());
                // The caller receives the chosen customer as JSON before this
                // screen closes.
                act.setResult(Activity.RESULT_OK, intent);
                act.finish();
            } else if (act.getIntent().getAction().equals("hair_action_single_recharge")) {
                // The recharge action starts the recharge screen with request code 1. Its "ID"
                // extra carries the whole customer as JSON, and a statistics task is recorded.
                Intent intent = new Intent(context, CustomerCardRechargeActivity.class);
                intent.putExtra("ID", new CustomerParser().toJson2(cus).toString());
                ((Activity) context).startActivityForResult(intent, 1);
                CountStatistics.getInstance(context).saveTask(context, "dwcz_add_cz_czhy", "dwcz_add_cz_czhy_k", "0", null, true);
            } else {
                // 跳转至cardConfirm页面
                SystemUtil.hideSoftKeyboard((Activity) context);
                // Any other action opens the card confirm screen with request code 2 after hiding
                // the soft keyboard. The customer is again passed as JSON under "ID".
                Intent intent = new Intent(context, CustomerCardConfirmActivity.class);
                intent.putExtra("ID", new CustomerParser().toJson2(cus).toString());
                ((Activity) context).startActivityForResult(intent, 2);
                CountStatistics.getInstance(context).saveTask(context, "dwcz_add_d_czhy", "dwcz_add_d_czhy_hyxx", "0",
                        null, true);
            }
        } catch (JSONException e) {
            // If serializing the customer fails, no result is set and no screen is started.
            e.printStackTrace();
        }
    }

    /**
     * Null until setKeyword is called, and passed to every highlight and card adapter.
     */
    private String keyword;
    private CustomerSelectCardAdapter cardAdapter;
}

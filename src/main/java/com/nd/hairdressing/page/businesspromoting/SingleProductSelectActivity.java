/*
 * Shows products in an expandable list grouped by product list, lets the user pick one product,
 * and hands its id and name back to the calling screen as the activity result. onCreate sets up
 * the title bar, the adapter and the click listeners. It then starts a task that fetches the
 * product lists; on success the task gives them to the adapter and expands every group. Tapping a
 * product sets RESULT_OK with "return.id" and "return.name" extras and leaves the screen, while
 * the title back button finishes without setting any result.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.businesspromoting.adapter.SingleProductListAdapter;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.NdTask;

/**
 * @description: 单品推荐商品选择列表
 */

public class SingleProductSelectActivity  extends BaseFragmentActivity implements OnClickListener,
        OnChildClickListener {
    private TextView titleTv;
    private ImageButton backBtn;
    /**
     * Assigned in onCreate and used later by the task's onResult, which expands each group of this
     * list.
     */
    ExpandableListView productListView;
    /**
     * Filled by the task's onResult, and read by onChildClick to turn a clicked position into a
     * JsProduct.
     */
    SingleProductListAdapter productAdapter = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_single_product_select);
        // Must follow setContentView, because it looks up the title view in the inflated layout.
        applyTheme();
        
        titleTv = (TextView) findViewById(R.id.common_title_tv);
        backBtn = (ImageButton) findViewById(R.id.common_title_back_ib);
        backBtn.setOnClickListener(this);

        productListView = (ExpandableListView) findViewById(R.id.pb_el_product);
        productAdapter = new SingleProductListAdapter(this);
        productListView.setAdapter(productAdapter);
        productListView.setOnChildClickListener(this);
        // 分组不可点击收起
        productListView.setOnGroupClickListener(new OnGroupClickListener() {
            
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                    long id) {
                // Returning true consumes the click, so the list never collapses or toggles a
                // group on its own.
                return true;
            }
        });
        

        setTitleText();
        // Started last, after productAdapter and productListView are assigned, because onResult
        // uses both of them.
        new GetProductListTask(this, R.string.pb_getting_product_list).startTask();
    }

    private void applyTheme() {
        findViewById(R.id.stw_title).setBackgroundResource(ThemeFactory.getTheme().getTitleBackground());

    }

    private void setTitleText() {
        titleTv.setText(getResources().getString(R.string.pb_choose_product));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        // The cast relies on the adapter holding JsProduct children; the positions come straight
        // from the list's click.
        JsProduct product = (JsProduct) productAdapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent();
        intent.putExtra("return.id", product.getId());
        intent.putExtra("return.name", product.getName());
        setResult(Activity.RESULT_OK , intent);
        // setResult comes before the screen closes so that the id and name extras reach the
        // caller.
        onBackPressed();
        return true;
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        
        case R.id.common_title_back_ib:
            finish();
            break;
        }
    }
    
    /**
     * runTask never throws: any exception is wrapped in an NdException and returned in place of
     * the product array. showError shows that error's message in a long toast, and onResult fills
     * the list.
     */
    class GetProductListTask extends NdTask {

        public GetProductListTask(Context context, int promptRes) {
            super(context, promptRes);
        }

        @Override
        protected Object runTask(Object... args) {
            try {
                JsProductList[] productList = ApiManager.getDefaultInstance().fetchProductLists();
                return productList;
            } catch (final Exception e) {
                return new NdException(e);
            }
        }

        @Override
        protected void showError(NdException e) {
            Toast.makeText(context, e.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object data) {
            // The cast assumes the returned data is the JsProductList array from runTask.
            JsProductList[] productList = (JsProductList[]) data;
            productAdapter.setGroups(productList);
           // 展开所有group
            try {
                // The count is read once before the loop, and an exception from expanding is only
                // printed, so the loaded products still show.
                int groupCount = productListView.getAdapter().getCount();
                for (int position = 0; position < groupCount; position++) {
                    productListView.expandGroup(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
}

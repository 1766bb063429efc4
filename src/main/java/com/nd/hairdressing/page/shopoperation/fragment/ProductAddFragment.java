package com.nd.hairdressing.page.shopoperation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.WorkEventType;
import com.nd.hairdressing.page.shopoperation.adapter.AddProductAdapter;
import com.nd.hairdressing.page.shopoperation.adapter.ProductCategoryAdapter;
import com.nd.hairdressing.page.shopoperation.adapter.SearchProductAdapter;
import com.nd.hairdressing.util.NdTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 开单加产品：左边分类，右边按分类分组的产品（数量、销售人员在行里设），顶上可按名称搜索；点“项目”切到项目页。
 */
public class ProductAddFragment extends Fragment {

    private AddProductAdapter productAdapter;
    private ProductCategoryAdapter categoryAdapter;
    private SearchProductAdapter searchAdapter;
    private ExpandableListView productElv;
    private ListView searchLv;
    private EditText searchEt;
    private TextView otherTabTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (productAdapter != null) {
            EventBus.getDefault().unregister(productAdapter);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_product_add, container, false);
        ((TextView) view.findViewById(R.id.add_tab_product_tv)).setSelected(true);
        otherTabTv = (TextView) view.findViewById(R.id.add_tab_project_tv);
        otherTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new WorkEventType.OnProjectSelect());
            }
        });
        productAdapter = new AddProductAdapter(getActivity());
        // 行里选销售人员的结果（OnSaleWorkerSelect）由 adapter 自己接收
        EventBus.getDefault().register(productAdapter);
        productElv = (ExpandableListView) view.findViewById(R.id.add_elv);
        productElv.setAdapter(productAdapter);
        categoryAdapter = new ProductCategoryAdapter(getActivity());
        ((ListView) view.findViewById(R.id.add_category_lv)).setAdapter(categoryAdapter);
        searchAdapter = new SearchProductAdapter(getActivity());
        searchLv = (ListView) view.findViewById(R.id.add_search_lv);
        searchLv.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                productAdapter.addProduct(searchAdapter.getItem(position));
                searchEt.setText("");
            }
        });
        searchEt = (EditText) view.findViewById(R.id.add_search_et);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        new LoadProductsTask().execute();
        return view;
    }

    private void search(String keyword) {
        List<JsProduct> found = new ArrayList<JsProduct>();
        if (!TextUtils.isEmpty(keyword)) {
            for (JsProductList list : productAdapter.getProductLists()) {
                for (JsProduct product : list) {
                    if (product.getName() != null && product.getName().contains(keyword)) {
                        found.add(product);
                    }
                }
            }
        }
        searchAdapter.setItems(found);
        searchLv.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        productElv.setVisibility(TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }

    public List<JsProductcombo> getSelectedProducts() {
        return productAdapter == null ? new ArrayList<JsProductcombo>() : productAdapter.getSelectedCombos();
    }

    /** 项目页已选的个数，标在“项目”页签上 */
    public void setOtherSelectedCount(int count) {
        if (otherTabTv != null) {
            otherTabTv.setText(count > 0 ? "项目(" + count + ")" : "项目");
        }
    }

    /** 搜索中按返回键先退出搜索 */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && searchEt != null && searchEt.length() > 0) {
            searchEt.setText("");
            return true;
        }
        return false;
    }

    public void onEventMainThread(WorkEventType.OnProductCategorySelect event) {
        productElv.setSelectedGroup(event.index);
        categoryAdapter.selectById(productAdapter.getProductLists()[event.index].getId());
    }

    class LoadProductsTask extends NdTask {

        LoadProductsTask() {
            super(getActivity(), R.string.msg_loading);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                return ApiManager.getInstance(context).fetchProductListsWithHot();
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            JsProductList[] lists = (JsProductList[]) result;
            productAdapter.setProductLists(lists);
            categoryAdapter.setItems(Arrays.asList(lists));
            for (int i = 0; i < lists.length; i++) {
                productElv.expandGroup(i);
            }
            if (lists.length > 0) {
                categoryAdapter.selectById(lists[0].getId());
            }
        }
    }
}

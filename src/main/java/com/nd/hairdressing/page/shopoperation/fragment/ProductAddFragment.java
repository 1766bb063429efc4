package com.nd.hairdressing.page.shopoperation.fragment;

import android.content.Context;
import android.widget.ListView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 开单加产品：左边分类，右边按分类分组的产品（数量、销售人员在行里设），顶上可按名称搜索；点“项目”切到项目页。
 */
public class ProductAddFragment extends AddItemFragment<JsProductList, JsProduct> {

    private AddProductAdapter productAdapter;
    private ProductCategoryAdapter categoryAdapter;

    public ProductAddFragment() {
        super(R.id.add_tab_product_tv, R.id.add_tab_project_tv, "项目", new WorkEventType.OnProjectSelect());
    }

    @Override
    public void onDestroy() {
        if (productAdapter != null) {
            EventBus.getDefault().unregister(productAdapter);
        }
        super.onDestroy();
    }

    @Override
    protected void setAdapters(ListView categoryLv) {
        productAdapter = new AddProductAdapter(getActivity());
        // 行里选销售人员的结果（OnSaleWorkerSelect）由 adapter 自己接收
        EventBus.getDefault().register(productAdapter);
        itemElv.setAdapter(productAdapter);
        categoryAdapter = new ProductCategoryAdapter(getActivity());
        categoryLv.setAdapter(categoryAdapter);
        SearchProductAdapter adapter = new SearchProductAdapter(getActivity());
        adapter.setOnItemClickListener(onSearchPick);
        searchAdapter = adapter;
    }

    @Override
    protected JsProductList[] getLists() {
        return productAdapter.getProductLists();
    }

    @Override
    protected String getName(JsProduct item) {
        return item.getName();
    }

    @Override
    protected void addItem(JsProduct item) {
        productAdapter.addProduct(item);
    }

    @Override
    protected JsProductList[] fetchLists(Context context) throws NdException {
        return ApiManager.getInstance(context).fetchProductListsWithHot();
    }

    @Override
    protected void showLists(JsProductList[] lists) {
        productAdapter.setProductLists(lists);
        categoryAdapter.setItems(Arrays.asList(lists));
        if (lists.length > 0) {
            categoryAdapter.selectById(lists[0].getId());
        }
    }

    public List<JsProductcombo> getSelectedProducts() {
        return productAdapter == null ? new ArrayList<JsProductcombo>() : productAdapter.getSelectedCombos();
    }

    public void onEventMainThread(WorkEventType.OnProductCategorySelect event) {
        itemElv.setSelectedGroup(event.index);
        categoryAdapter.selectById(productAdapter.getProductLists()[event.index].getId());
    }
}

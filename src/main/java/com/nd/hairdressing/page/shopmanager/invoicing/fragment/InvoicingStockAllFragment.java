/*
 * Fragment that shows all stock goods in a list. onCreateView builds the list, its adapter and the
 * empty label and hooks up item clicks. The goods arrive later through setGoods, which stores them
 * for the click handler, shows or hides the empty label and passes them to the adapter. setGoods
 * uses the views made in onCreateView, so it must be called after that.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BaseFragment;
import com.nd.hairdressing.dao.net.model.JSGoods;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingStockAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvoicingStockAllFragment extends BaseFragment {

    /**
     * Starts empty and is replaced by setGoods rather than filled in place.
     */
    List<JSGoods> goods = new ArrayList<JSGoods>();
    private InvoicingStockAdapter adapter;

    public void setGoods(List<JSGoods> goods) {
        this.goods = goods;
        // A null list counts as empty here, so the label still shows.
        if (this.goods == null || this.goods.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.setItems(goods);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_repertory_stock_list,
                container, false);
        ListView listV = (ListView) contentView.findViewById(R.id.listv);
        emptyView= (TextView) contentView.findViewById(R.id.empty_view);
        adapter = new InvoicingStockAdapter(getActivity());
        listV.setAdapter(adapter);
        listV.setOnItemClickListener(new InvoicingStockAllFragment$1(this));
        return contentView;
    }

}

/*
 * Item click handler for the full stock list: it takes the goods at the clicked position from the
 * fragment's list and opens the stock modify screen for them.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.dao.net.model.JSGoods;
import com.nd.hairdressing.page.shopmanager.invoicing.InvoicingStockModifyActivity;

class InvoicingStockAllFragment$1 implements AdapterView.OnItemClickListener {

    final InvoicingStockAllFragment fragment;

    InvoicingStockAllFragment$1(InvoicingStockAllFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        // The position indexes whatever list setGoods last stored, which is also the list the
        // adapter shows.
        JSGoods good = fragment.goods.get(position);
        InvoicingStockModifyActivity.start(fragment.getActivity(), good);
    }
}

/*
 * Click listener on a product row's worker button that passes the row's group and child positions
 * to the adapter's selectWorker, which stores them and opens the worker picker.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;

class ProductListAdapter$2 implements View.OnClickListener {
    final ProductListAdapter adapter;
    final int groupPosition;
    final int childPosition;

    ProductListAdapter$2(final ProductListAdapter productListAdapter, int groupPosition, int childPosition) {
        adapter = productListAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.selectWorker(groupPosition, childPosition);
    }
}

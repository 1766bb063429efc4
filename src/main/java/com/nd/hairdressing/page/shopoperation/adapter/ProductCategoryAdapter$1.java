/*
 * Click listener for a product category row that posts an OnProductCategorySelect event carrying
 * the row's position to the default EventBus; it does not change the adapter's selection itself.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;

import com.nd.hairdressing.page.shopoperation.WorkEventType;

import de.greenrobot.event.EventBus;

class ProductCategoryAdapter$1 implements View.OnClickListener {
    final ProductCategoryAdapter adapter;
    final int position;

    ProductCategoryAdapter$1(final ProductCategoryAdapter categoryAdapter, int i) {
        adapter = categoryAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        WorkEventType.OnProductCategorySelect selected = new WorkEventType.OnProductCategorySelect();
        selected.index = position;
        EventBus.getDefault().post(selected);
    }
}

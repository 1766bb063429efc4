/*
 * Popup-window dismissal listener held by the product list adapter, which creates one as its
 * dismissListener field.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.PopupWindow;

class ProductListAdapter$4 implements PopupWindow.OnDismissListener {
    final ProductListAdapter adapter;

    ProductListAdapter$4(final ProductListAdapter productListAdapter) {
        adapter = productListAdapter;

    }

    @Override
    public void onDismiss() {

    }
}

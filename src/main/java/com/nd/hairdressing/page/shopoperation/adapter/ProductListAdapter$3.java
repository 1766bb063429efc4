/*
 * Focus listener shared by all quantity fields; it attaches the adapter's single text watcher to
 * whichever field gains focus and detaches it when that field loses focus.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;
import android.widget.EditText;

import com.nd.hairdressing.dao.net.model.JsProduct;

class ProductListAdapter$3 implements View.OnFocusChangeListener {
    final ProductListAdapter adapter;

    ProductListAdapter$3(final ProductListAdapter productListAdapter) {
        adapter = productListAdapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText v1 = (EditText) v;
        // Only the focused quantity field writes its text back to its product
        if (hasFocus) {
            // The field's tag holds its product, which getChildView sets when the row is bound.
            adapter.numWatcher.setProduct((JsProduct) v1.getTag());
            v1.addTextChangedListener(adapter.numWatcher);
        } else {
            adapter.numWatcher.setProduct(null);
            v1.removeTextChangedListener(adapter.numWatcher);
        }
    }
}

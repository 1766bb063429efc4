/*
 * Click listener for a product row: it toggles the row's checkbox, copies the new state into the
 * product's selected flag, and shows or hides the row's select layout to match. It then hides the
 * soft keyboard and turns a blank or "0" quantity into "1".
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.util.LogUtil;

class ProductListAdapter$1 implements View.OnClickListener {
    final ProductListAdapter adapter;
    final int groupPosition;
    final int childPosition;

    ProductListAdapter$1(final ProductListAdapter productListAdapter, int groupPosition, int childPosition) {
        adapter = productListAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be the row's holder.
        ProductListAdapter$Holder holder = (ProductListAdapter$Holder) v.getTag();
        holder.checkBox.toggle();
        LogUtil.logDebug("childViewID " + v.getId());
        JsProduct product = adapter.groups[groupPosition].get(childPosition);
        if (null != product) {
            product.setSelected(holder.checkBox.isChecked());
            if (product.isSelected()) {
                holder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectLayout.setVisibility(View.GONE);
            }
        }
        InputMethodManager imn = (InputMethodManager) adapter.context.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imn.isActive()) {
            imn.hideSoftInputFromWindow(holder.numEt.getWindowToken(), 0);
        }
        String edit = holder.numEt.getText().toString().trim();
        // The new "1" reaches the product only if the shared quantity watcher is attached to this
        // field, which is the case while the field has focus.
        if (edit.equals("") || edit.equals("0")) {
            holder.numEt.setText("1");
        }
    }
}

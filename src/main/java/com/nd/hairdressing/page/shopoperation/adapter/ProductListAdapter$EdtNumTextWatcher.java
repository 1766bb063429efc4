/*
 * Text watcher that writes a quantity field's number into the product it is pointed at. The focus
 * listener sets and clears that product, so edits reach only the focused row's product.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsProduct;

public class ProductListAdapter$EdtNumTextWatcher implements TextWatcher {
    private JsProduct product;
    final ProductListAdapter adapter;

    public ProductListAdapter$EdtNumTextWatcher(final ProductListAdapter productListAdapter) {
        adapter = productListAdapter;
    }

    public void setProduct(JsProduct p) {
        product = p;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no product set, for example after the field lost focus, edits are ignored.
        if (null == product) return;
        String str = s.toString().trim();
        // Typing "12" stores 12; a blank field, "0" or "-3" stores 0 and shows the adapter's
        // shared toast.
        if (StringUtil.isEmpty(str)) {
            product.setNum(0);
            adapter.toast.setText("请输入正确的产品数量1-9999");
            adapter.toast.show();
        } else {
            int num = Integer.parseInt(str);
            if (num <= 0) {
                product.setNum(0);
                adapter.toast.setText("请输入正确的产品数量1-9999");
                adapter.toast.show();
            } else {
                product.setNum(num);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}

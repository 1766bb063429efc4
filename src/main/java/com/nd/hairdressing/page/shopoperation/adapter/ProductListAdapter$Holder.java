/*
 * Caches one product row's views. getChildView fills the fields by view id when it inflates a row
 * and stores the holder as the row's tag, which the click handlers read back.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProductListAdapter$Holder {
    CheckBox checkBox;
    TextView nameTv;
    TextView priceTv;
    LinearLayout selectLayout;
    EditText numEt;
    Button workerBtn;
    LinearLayout rowLayout;
    final ProductListAdapter adapter;

    ProductListAdapter$Holder(final ProductListAdapter productListAdapter) {
        adapter = productListAdapter;
    }
}

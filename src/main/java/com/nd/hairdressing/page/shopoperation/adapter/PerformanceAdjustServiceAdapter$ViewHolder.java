/*
 * Holds one performance-adjust row's views; ViewInject fills each annotated field from the view id
 * in its ViewComponent annotation, and the holder is stored as the row view's tag so recycled rows
 * can reuse it.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class PerformanceAdjustServiceAdapter$ViewHolder implements UnMixable {
    final PerformanceAdjustServiceAdapter adapter;
    @ViewComponent(id = 2131165375)
    TextView nameTv;

    @ViewComponent(id = R.id.money_et)
    EditText moneyEt;

    @ViewComponent(id = R.id.money_ll)
    LinearLayout moneyLl;

    PerformanceAdjustServiceAdapter$ViewHolder(final PerformanceAdjustServiceAdapter serviceAdapter) {
        adapter = serviceAdapter;
    }
}

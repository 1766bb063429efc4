/*
 * Holds one row's views, filled in by ViewInject.inject from the @ViewComponent ids and kept as
 * the row view's tag so recycled rows reuse it. Fields are package-private because the row
 * listeners read and change them directly.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class WorkerSelectWithPerformanceAdapter$ViewHolder implements UnMixable {
    final WorkerSelectWithPerformanceAdapter adapter;

    @ViewComponent(id = 2131166241)
    CheckBox workerCb;

    @ViewComponent(id = 2131166240)
    LinearLayout workerLl;

    @ViewComponent(id = 2131166242)
    TextView rangeNumTv;

    @ViewComponent(id = 2131166239)
    EditText moneyEt;

    @ViewComponent(id = 2131166243)
    TextView rangeTextTv;

    @ViewComponent(id = 2131166244)
    LinearLayout moneyLl;

    @ViewComponent(id = 2131165375)
    TextView nameTv;

    WorkerSelectWithPerformanceAdapter$ViewHolder(WorkerSelectWithPerformanceAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Handles a tap on a row's money area. It moves focus to that row's amount field and records the
 * row position, so getView can give the field focus again when it redraws the row.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;

class WorkerSelectWithPerformanceAdapter$OnMoneyLayoutClicked implements View.OnClickListener {
    final WorkerSelectWithPerformanceAdapter adapter;

    private WorkerSelectWithPerformanceAdapter$ViewHolder holder;

    private int position;

    public WorkerSelectWithPerformanceAdapter$OnMoneyLayoutClicked(WorkerSelectWithPerformanceAdapter adapter, WorkerSelectWithPerformanceAdapter$ViewHolder holder, int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View view) {
        this.holder.moneyEt.requestFocus();
        this.adapter.selectedPosition = this.position;
    }
}

/*
 * Click listener for a performance-adjust row's money layout: a click on the surrounding layout
 * moves input focus into that row's money field, using the holder captured when the row was bound.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;

class PerformanceAdjustServiceAdapter$OnMoneyLayoutClicked implements View.OnClickListener {
    final PerformanceAdjustServiceAdapter adapter;
    private PerformanceAdjustServiceAdapter$ViewHolder holder;

    public PerformanceAdjustServiceAdapter$OnMoneyLayoutClicked(final PerformanceAdjustServiceAdapter serviceAdapter,
                                                         PerformanceAdjustServiceAdapter$ViewHolder viewHolder) {
        adapter = serviceAdapter;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        holder.moneyEt.requestFocus();
    }
}

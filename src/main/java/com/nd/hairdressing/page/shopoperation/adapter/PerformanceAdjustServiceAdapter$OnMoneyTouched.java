/*
 * Touch listener on a row's money field; when the finger is released it stores the row's position
 * in the adapter's focusedPosition, which getView reads to restore focus on the next bind.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.MotionEvent;
import android.view.View;

class PerformanceAdjustServiceAdapter$OnMoneyTouched implements View.OnTouchListener {
    final PerformanceAdjustServiceAdapter adapter;
    private int position;

    public PerformanceAdjustServiceAdapter$OnMoneyTouched(final PerformanceAdjustServiceAdapter serviceAdapter, int i) {
        adapter = serviceAdapter;
        position = i;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusedPosition = position;
        }
        // Returning false leaves the touch unconsumed, so the field still handles it itself.
        return false;
    }
}

/*
 * Records which row's amount field the user touched, so getView can give that field focus again
 * after the list redraws.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.MotionEvent;
import android.view.View;

class WorkerSelectWithPerformanceAdapter$OnMoneyLayoutTouched implements View.OnTouchListener {
    final WorkerSelectWithPerformanceAdapter adapter;

    private int position;

    public WorkerSelectWithPerformanceAdapter$OnMoneyLayoutTouched(WorkerSelectWithPerformanceAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.adapter.selectedPosition = this.position;
        }

        // Returning false leaves the touch to the EditText's own handling, so cursor placement and
        // the keyboard still work.
        return false;
    }
}

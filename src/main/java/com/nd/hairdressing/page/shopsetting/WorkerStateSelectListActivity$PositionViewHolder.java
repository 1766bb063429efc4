/*
 * View holder for one status row: a text view for the status label and a check box marking the
 * selected status, both injected by ViewComponent from the row layout the adapter inflates.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class WorkerStateSelectListActivity$PositionViewHolder implements UnMixable {
    @ViewComponent(id = R.id.stateTv)
    TextView stateTv;
    @ViewComponent(id = R.id.stateCb)
    CheckBox stateCb;
    final WorkerStateSelectListActivity activity;

    WorkerStateSelectListActivity$PositionViewHolder(WorkerStateSelectListActivity activity) {
        this.activity = activity;
    }
}

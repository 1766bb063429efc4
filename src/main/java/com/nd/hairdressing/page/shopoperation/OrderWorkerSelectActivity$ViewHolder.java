/*
 * Holds the worker selection screen's back button, title and worker list, bound by ViewComponent
 * id when the screen injects them in onCreate.
 */
package com.nd.hairdressing.page.shopoperation;

import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class OrderWorkerSelectActivity$ViewHolder implements UnMixable {
    @ViewComponent(id = R.id.ibtnLeft)
    ImageButton leftIbtn;
    @ViewComponent(id = R.id.tvTitle)
    TextView titleTv;
    /**
     * Here workerLv binds a plain ListView.
     */
    @ViewComponent(id = R.id.workerLv)
    ListView workerLv;

    OrderWorkerSelectActivity$ViewHolder(OrderWorkerSelectActivity activity) {
    }
}

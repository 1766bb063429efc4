/*
 * Holds the views of the date-range screen. Each annotated field is filled by ViewInject.inject
 * with the view whose numeric id it names, so no field may be read before initViews runs that
 * injection. The activity makes itself the click listener of the five plain views, attaches the
 * shared checked-change listener to the three boxes and writes the formatted range into the two
 * TextViews.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class InvoicingSaleDateSelectActivity$ViewHolder implements UnMixable {
    @ViewComponent(id = 2131165601)
    View endView;
    @ViewComponent(id = 2131165602)
    TextView endTv;
    @ViewComponent(id = 2131165594)
    CheckBox monthCb;
    @ViewComponent(id = 2131165596)
    CheckBox quarterCb;
    @ViewComponent(id = 2131165598)
    CheckBox yearCb;
    @ViewComponent(id = 2131165593)
    View monthView;
    @ViewComponent(id = 2131165595)
    View quarterView;
    final InvoicingSaleDateSelectActivity activity;

    InvoicingSaleDateSelectActivity$ViewHolder(InvoicingSaleDateSelectActivity activity) {
        this.activity = activity;
    }

    @ViewComponent(id = 2131165597)
    View yearView;
    @ViewComponent(id = 2131165599)
    View startView;
    @ViewComponent(id = 2131165600)
    TextView startTv;
}

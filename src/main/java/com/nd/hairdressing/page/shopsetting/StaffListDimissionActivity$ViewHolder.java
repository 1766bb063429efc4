/*
 * Holds the activity's staff list view, marked with its view id through ViewComponent. The
 * activity returns this holder as its view inject target.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class StaffListDimissionActivity$ViewHolder implements UnMixable {
    final StaffListDimissionActivity activity;
    @ViewComponent(id = R.id.friends_lv)
    ListView staffsLv;

    StaffListDimissionActivity$ViewHolder(StaffListDimissionActivity activity) {
        this.activity = activity;
    }
}

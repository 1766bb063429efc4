/*
 * Holds the two list views of the service screen, injected through getViewInjectTarget by the ids
 * in the ViewComponent annotations. bindListeners uses them directly, so injection must have run
 * before that call.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.ExpandableListView;
import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class ServiceListActivity$ViewHolder implements UnMixable {

    @ViewComponent(id = R.id.lv_service)
    ExpandableListView serviceLv;

    @ViewComponent(id = R.id.lv_package)
    ListView packageLv;

    final ServiceListActivity activity;

    ServiceListActivity$ViewHolder(ServiceListActivity serviceListActivity) {
        activity = serviceListActivity;
    }
}

/*
 * Holds the injected list view for the worker status screen, which reuses the title list layout.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class WorkerStateSelectListActivity$ActivityHolder implements UnMixable {

    /**
     * Bound to titleLv because the screen inflates activity_title_info_list; the field is named
     * for what it shows, not for the id.
     */
    @ViewComponent(id = R.id.titleLv)
    ListView stateLv;
    final WorkerStateSelectListActivity activity;

    WorkerStateSelectListActivity$ActivityHolder(WorkerStateSelectListActivity activity) {
        this.activity = activity;
    }
}

/*
 * Holds the injected list view for the title screen; TitleInfoActivity returns it from
 * getViewInjectTarget.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class TitleInfoActivity$ActivityHolder implements UnMixable {

    /**
     * Bound by the ViewComponent annotation to the titleLv view instead of by findViewById.
     */
    @ViewComponent(id = R.id.titleLv)
    ListView titleLv;
    final TitleInfoActivity activity;

    TitleInfoActivity$ActivityHolder(TitleInfoActivity activity) {
        this.activity = activity;
    }
}

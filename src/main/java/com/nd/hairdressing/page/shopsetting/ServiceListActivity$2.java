/*
 * Swallows group header clicks in the service list so that the kinds stay as the code expanded
 * them.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;
import android.widget.ExpandableListView;

class ServiceListActivity$2 implements ExpandableListView.OnGroupClickListener {
    final ServiceListActivity activity;

    ServiceListActivity$2(ServiceListActivity serviceListActivity)
    {
        activity = serviceListActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        // Returning true consumes the click, so the list never runs its default collapse or expand
        // on a group header.
        return true;
    }
}

/*
 * Handles taps on a service item in the expandable service list. It logs a statistics event, takes
 * the tapped item from the activity's service adapter and opens ServiceInfoActivity with it. The
 * request code is REQ_EDIT, so a RESULT_OK return makes the activity reload its lists.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.nd.hairdressing.dao.net.model.JsService;
import com.nd.hairdressing.util.statistics.CountStatistics;

class ServiceListActivity$1 implements ExpandableListView.OnChildClickListener {
    final ServiceListActivity activity;

    ServiceListActivity$1(ServiceListActivity serviceListActivity)
    {
        activity = serviceListActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        CountStatistics.getInstance(activity).reportEvent(activity, "dmsz_xm", "dmsz_xm_fwxm", "0", null, false);
        // Group and child positions come straight from the list, so they index the kinds that
        // GetProjectListTask last gave the adapter.
        JsService js = activity.serviceAdapter.getChild(groupPosition, childPosition);
        Intent i = new Intent(activity, ServiceInfoActivity.class);
        i.putExtra("VALUE", js);
        activity.startActivityForResult(i, ServiceListActivity.REQ_EDIT);
        return false;
    }
}

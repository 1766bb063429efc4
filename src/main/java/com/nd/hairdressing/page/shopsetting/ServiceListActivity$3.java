/*
 * Handles taps on a row in the package list. It logs a statistics event and opens
 * ServiceInfoActivity with the package under the "VALUE" extra. Request code REQ_EDIT makes a
 * RESULT_OK return reload both lists.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.dao.net.model.JsServicePackage;
import com.nd.hairdressing.util.statistics.CountStatistics;

class ServiceListActivity$3 implements AdapterView.OnItemClickListener {
    final ServiceListActivity activity;

    ServiceListActivity$3(ServiceListActivity serviceListActivity)
    {
        activity = serviceListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        CountStatistics.getInstance(activity).reportEvent(activity, "dmsz_xm", "dmsz_xm_tc", "0", null, false);
        // The cast requires the package list's adapter to return JsServicePackage items from
        // getItemAtPosition.
        JsServicePackage js = (JsServicePackage) parent.getItemAtPosition(position);
        Intent i = new Intent(activity, ServiceInfoActivity.class);
        i.putExtra("VALUE", js);
        activity.startActivityForResult(i, ServiceListActivity.REQ_EDIT);
    }
}

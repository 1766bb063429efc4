/*
 * Adapter for a worker picker list that shows each worker's real name in one TextView per row.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.dao.net.model.JSWorkerSimple;

public class InvoicingWorkerAdapter extends BasePageAdapter<JSWorkerSimple> {

    public InvoicingWorkerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView;
        // A fresh row is inflated on every call and convertView is never used, so no holder or tag
        // is kept and the name view is looked up by id each time.
        contentView = View.inflate(context, R.layout.activity_repertory_warhouse_select_worker_list_item, null);
        TextView nameTv = (TextView) contentView.findViewById(R.id.worker_name);
        JSWorkerSimple worker = items.get(position);
        nameTv.setText(worker.getRealname());
        return contentView;
    }

}

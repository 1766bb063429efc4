/*
 * Lists JsWorker items so a user can pick one for a service position. loadWorkers stores an
 * appointed flag and a position id that apply to every row. It then hands the workers to the base
 * adapter. onItemClick wraps the clicked worker with that flag and position, serializes it to JSON
 * and returns it as the hosting Activity's result before finishing that Activity. Any click that
 * comes before loadWorkers uses a null position and appointed set to 0.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.dao.net.parser.ServiceWorkerParser;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

import org.json.JSONException;

/**
 * 服务人员列表
 *
 */
public class WorkerListAdapter
    extends AbstractAdapter
    implements AdapterView.OnItemClickListener {

    /**
     * Both fields are shared by every row and are read only when a row is clicked.
     */
    private boolean appointed = false;
    private String position;

    public WorkerListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object valueBean, int position) {
        bindWorker((WorkerViewHolder) holder, (JsWorker) valueBean, position);
    }

    /**
     * Stores the flag and position before setItems, so any click after this call sees the new
     * values.
     */
    public void loadWorkers(JsWorkerList workers, boolean appointed, String position) {
        this.appointed = appointed;
        this.position = position;
        super.setItems(workers);
    }

    public void bindWorker(WorkerViewHolder holder, JsWorker worker, int position) {
        // Shows the nickname, falling back to the real name when the nickname is null or empty.
        String realName = worker.getNickName();
        if (TextUtils.isEmpty(realName)) {
            realName = worker.getRealname();
        }

        holder.nameTv.setText(realName);
        // Concatenating with an empty string turns the serial number into text whatever its type.
        holder.cardNoTv.setText(worker.getSerialNum() + "");
    }

    @Override
    protected UnMixable createHolder() {
        return newWorkerHolder();
    }

    @Override
    protected int getLayoutId() {
        return 2130903427;
    }

    protected WorkerViewHolder newWorkerHolder() {
        return new WorkerViewHolder();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsWorker worker = (JsWorker) getItem(position);
        if (worker != null) {
            JsServiceWorker aWorker = new JsServiceWorker();
            aWorker.setWorker(worker);
            aWorker.setPosition(this.position);
            // Maps the boolean flag to 1 or 0, the same values the other adapters test with
            // getAppointed.
            if (appointed) {
                aWorker.setAppointed(1);
            } else {
                aWorker.setAppointed(0);
            }
            Intent intent = new Intent();
            // If serialization throws, the stack trace is printed and the intent is still returned
            // without the "JSON" extra.
            try {
                intent.putExtra("JSON", new ServiceWorkerParser().toJson(aWorker).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }
    }
}

/*
 * Adapter for picking a stylist from a list. It supplies a row layout id, a holder factory and a
 * binder that writes each worker's name into the holder. As the list's item click listener, it
 * returns the tapped worker to the calling activity under the extra "WORKER" with RESULT_OK, then
 * finishes. The context must be an Activity for that cast to succeed.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

public class StylistSelectAdapter extends AbstractAdapter implements android.widget.AdapterView.OnItemClickListener {
    public StylistSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object item, int i) {
        // The casts require holders from createHolder and items that are JsWorker instances.
        bindWorker((StylistSelectAdapter$StylistSelectViewHolder) holder, (JsWorker) item, i);
    }

    public void bindWorker(StylistSelectAdapter$StylistSelectViewHolder holder, JsWorker worker, int i) {
        holder.nameTv.setText(worker.obtainName());
    }

    @Override
    protected UnMixable createHolder() {
        return createViewHolder();
    }

    protected StylistSelectAdapter$StylistSelectViewHolder createViewHolder() {
        return new StylistSelectAdapter$StylistSelectViewHolder(this);
    }

    @Override
    protected int getLayoutId() {
        return 2130903359;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        JsWorker worker = (JsWorker) getItem(i);
        Intent intent = new Intent();
        // The chosen worker goes back to the activity that started this one for a result.
        intent.putExtra("WORKER", worker);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }
}

/*
 * Writes the amount typed into a row's money field back to that row's worker entry in the adapter
 * after each edit.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsWorker;

class WorkerSelectWithPerformanceAdapter$MoneyWatcher implements TextWatcher {
    final WorkerSelectWithPerformanceAdapter adapter;

    private JsWorker worker;

    public WorkerSelectWithPerformanceAdapter$MoneyWatcher(WorkerSelectWithPerformanceAdapter adapter, JsWorker worker) {
        super();
        this.adapter = adapter;
        this.worker = worker;
    }

    /**
     * Empty text counts as 0.0. Other text goes to StringUtil.parseDouble with 0.0 as the
     * fallback. updateMoney drops the value if this worker is not currently selected.
     */
    public void afterTextChanged(Editable editable) {
        double v = 0.0D;
        if(!TextUtils.isEmpty(editable.toString())) {
            v = StringUtil.parseDouble(editable.toString(), 0.0);
        }

        this.adapter.updateMoney(this.worker.getId(), v);
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

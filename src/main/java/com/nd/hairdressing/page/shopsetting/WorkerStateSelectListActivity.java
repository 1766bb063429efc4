/*
 * Screen for picking a worker status: it receives the current status in the "VALUE" extra, lists
 * JsWorker.WORKERSTATUS through StateAdapter, and after a tap sends the chosen status back in a
 * "VALUE" extra with RESULT_OK and finishes.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.os.Bundle;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.page.BaseFragmentActivity;

/**
 * 员工状态选择列表
 */
public class WorkerStateSelectListActivity extends BaseFragmentActivity {

    WorkerStateSelectListActivity$ActivityHolder holder = new WorkerStateSelectListActivity$ActivityHolder(this);
    WorkerStateSelectListActivity$StateAdapter stateAdapter;
    JsWorker.WorkerStatus selectedStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the title list layout, which is why the holder binds titleLv.
        setContentView(R.layout.activity_title_info_list);
        readIntentParams();
        initViews();
    }

    private void readIntentParams() {
        // The same "VALUE" key carries the status in and out.
        this.selectedStatus = (JsWorker.WorkerStatus) getIntent().getSerializableExtra("VALUE");
    }

    private void initViews() {
        setTitleText("员工状态选择");
        stateAdapter = new WorkerStateSelectListActivity$StateAdapter(this, this, selectedStatus);
        stateAdapter.setItems(JsWorker.WORKERSTATUS);
        holder.stateLv.setAdapter(stateAdapter);
        // The adapter doubles as the click listener, so it holds the selection and triggers
        // returnResult.
        holder.stateLv.setOnItemClickListener(stateAdapter);
    }

    @Override
    public UnMixable getViewInjectTarget() {
        return holder;
    }

    /**
     * Called by the adapter after each tap; it returns the adapter's selection, because the
     * selectedStatus field here is never updated after reading the intent.
     */
    final void returnResult() {
        JsWorker.WorkerStatus status = stateAdapter.getSelectedStatus();
        Intent intent = new Intent();
        intent.putExtra("VALUE", status);
        setResult(RESULT_OK, intent);
        finish();
    }
}

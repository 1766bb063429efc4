/*
 * Toggles a worker's selection when its row is tapped, with at most four selected. It then
 * reassigns every selected worker's amount from the adapter's total and redraws the list.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;
import android.widget.Toast;

import com.nd.hairdressing.dao.net.model.JsWorker;

class WorkerSelectWithPerformanceAdapter$OnWorkerClickListener implements View.OnClickListener {
    final WorkerSelectWithPerformanceAdapter adapter;

    private JsWorker worker;
    private WorkerSelectWithPerformanceAdapter$ViewHolder holder;

    public WorkerSelectWithPerformanceAdapter$OnWorkerClickListener(WorkerSelectWithPerformanceAdapter adapter, WorkerSelectWithPerformanceAdapter$ViewHolder holder, JsWorker worker) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.worker = worker;
    }


    public void onClick(View v) {
        if(this.holder.workerCb.isChecked()) {
            this.holder.workerCb.setChecked(false);
            this.adapter.removePerformance(this.worker.getId());
        } else if(this.adapter.selectedPerformances.size() == 4) {
            Toast.makeText(this.adapter.context, "最多选择四人", Toast.LENGTH_SHORT).show();
        } else {
            this.holder.workerCb.setChecked(true);
            // The returned index is the new entry's place in the list. For example, it is 2 when
            // two workers are already chosen, which picks the third-person label.
            int index = this.adapter.addPerformance(this.worker, this.holder.moneyEt.getText().toString());
            this.holder.rangeTextTv.setText(this.adapter.getRangeLabel(index));
        }

        // Split mode 1 divides the total evenly; otherwise every selected worker gets the full amount
        int count = this.adapter.selectedPerformances.size();

        // In mode 1, a total of 300 with three selected gives each 100. With none selected the
        // loop does not run, so there is no division by zero. Any amount typed earlier is
        // overwritten here.
        for(int i = 0; i < count; ++i) {
            if(this.adapter.splitMode == 1) {
                this.adapter.selectedPerformances.get(i).setMoney(this.adapter.totalMoney / (double)count);
            } else {
                this.adapter.selectedPerformances.get(i).setMoney(this.adapter.totalMoney);
            }
        }

        this.adapter.notifyDataSetChanged();

    }
}

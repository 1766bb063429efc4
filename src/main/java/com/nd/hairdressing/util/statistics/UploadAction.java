/*
 * Uploads every stored statistics row in one submission. compute opens the shared database, loads
 * all rows and submits them when there are any. onSuccess clears the table unless the submission
 * threw, and both callbacks close the database.
 */
package com.nd.hairdressing.util.statistics;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.Action.Result;
import com.nd.hairdressing.dao.net.model.JsStatisticses;
import com.nd.hairdressing.manager.impl.ApiManager;

class UploadAction extends Action {

    final CountStatistics owner;

    /**
     * Reset at the start of compute, so the flag reflects only the current run.
     */
    private boolean submitFailed;

    UploadAction(CountStatistics owner) {
        this.owner = owner;

    }


    @Override
    public Object compute() {
        submitFailed = false;
        CountStatistics.db.open();
        // Needs the db field set by CountStatistics.getInstance.
        owner.statisticsList = CountStatistics.db.loadAll();

        // With an empty table nothing is submitted and submitFailed stays false, so onSuccess
        // clears a table that is already empty.
        if (owner.statisticsList != null && owner.statisticsList.size() > 0) {
            owner.pendingReport = new JsStatisticses();
            owner.pendingReport.setTotal(owner.statisticsList.size());
            owner.pendingReport.setData(owner.statisticsList);

            // Submission errors are caught here, so compute returns SUCCESS either way, but
            // onSuccess keeps the table when the submission failed.
            try {
                ApiManager.getInstance().submitStatistics(owner.pendingReport);

            } catch (Exception e) {
                submitFailed = true;
                e.printStackTrace();
            }

        }

        return Result.SUCCESS;


    }

    @Override
    public void onError(NdException e) {
        CountStatistics.db.close();
        super.onError(e);
    }

    @Override
    public void onSuccess(Object data) {
        if (!submitFailed) {
            CountStatistics.db.clearAll();
        }
        CountStatistics.db.close();
        super.onSuccess(data);
    }


}

/*
 * compute opens the shared database and inserts the owner's current record. When the owner's
 * reportNow is set, compute also submits every stored row. onSuccess empties the table only when
 * that submission returned without throwing, and both callbacks close the database.
 */
package com.nd.hairdressing.util.statistics;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.Action.Result;
import com.nd.hairdressing.dao.net.model.JsStatisticses;
import com.nd.hairdressing.manager.impl.ApiManager;

class SaveAction extends Action {

    final CountStatistics owner;

    /**
     * Set only when submitStatistics returns without an exception; otherwise it stays false.
     */
    private boolean submitted;

    SaveAction(CountStatistics owner) {
        this.owner = owner;
    }

    @Override
    public Object compute() {
        // Must come before insert, which uses the database field that open sets.
        CountStatistics.db.open();
        CountStatistics.db.insert(owner.currentStatistics);
        // Read when the action runs, so the latest logEvent call decides.
        if (owner.reportNow) {
            // The list includes the row just inserted, for example 3 stored rows plus the new one
            // give a total of 4.
            owner.statisticsList = CountStatistics.db.loadAll();
            owner.pendingReport = new JsStatisticses();
            owner.pendingReport.setTotal(owner.statisticsList.size());
            owner.pendingReport.setData(owner.statisticsList);
            // Errors are swallowed; onSuccess still runs but clears the table only after a successful submit.
            try {
                ApiManager.getInstance().submitStatistics(owner.pendingReport);
                submitted = true;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return Result.SUCCESS;
    }

    @Override
    public void onError(NdException e) {
        // The database is closed on the error path as well as on success.
        CountStatistics.db.close();
        super.onError(e);
    }

    @Override
    public void onSuccess(Object data) {
        // With reportNow false the table is kept, so rows build up until a reporting save or an
        // upload clears them.
        if (owner.reportNow && submitted) {
            CountStatistics.db.clearAll();
        }
        CountStatistics.db.close();
        super.onSuccess(data);
    }
}

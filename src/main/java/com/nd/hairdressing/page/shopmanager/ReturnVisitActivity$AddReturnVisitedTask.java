/*
 * Records on the server that a listed customer was called, then updates that customer's row in the
 * return-visit list. On result, it copies the returned status onto the row matching the activity's
 * selectedCouponId and redraws the adapter.
 */
package com.nd.hairdressing.page.shopmanager;

import android.app.Activity;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.btoc.JSReturnVisit;
import com.nd.hairdressing.dao.net.model.btoc.JSReturnVisited;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NewNdTask;

class ReturnVisitActivity$AddReturnVisitedTask extends NewNdTask {
    private JSReturnVisited visited = null;
    final ReturnVisitActivity activity;

    public ReturnVisitActivity$AddReturnVisitedTask(ReturnVisitActivity activity , Activity context, JSReturnVisited visited) {
        super(context, new NewNdTask.DefaultProgressShower(context, activity.getString(R.string.operationing)));
        this.activity=activity;
        this.visited = visited;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            // Any exception is returned as an NdException value instead of being thrown.
            return ManagerFactory.getShopManager().addReturnVisited(visited);
        } catch (Exception e) {
            return new NdException(e);
        }
    }

    @Override
    protected void showError(NdException e) {
        // 失败时不提示
    }
 
    @Override
    protected void onResult(Object obj) {
        JSReturnVisited visited = (JSReturnVisited) obj;
        // The row is looked up by the activity's current selectedCouponId, not by this task's
        // visited object; if no row matches, nothing changes.
        JSReturnVisit.Data data = activity.adapter.findVisitById(activity.selectedCouponId);
        if (data != null) {
            data.getLost().setStatus(visited.getStatus());
            activity.adapter.notifyDataSetChanged();
        }

    }

}

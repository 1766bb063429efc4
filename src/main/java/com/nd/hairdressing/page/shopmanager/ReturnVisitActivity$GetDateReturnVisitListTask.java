/*
 * Fetches one page of up to 30 invitation-lost customers and merges it into ReturnVisitActivity's
 * date list. The lastId cursor is null for the first page, otherwise the id of the last loaded
 * row. Results update dateTotal, dateList and dateListEnded, then refreshList shows whichever tab
 * is checked.
 */
package com.nd.hairdressing.page.shopmanager;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.btoc.JSReturnVisit;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NewNdTask;

import java.util.ArrayList;

class ReturnVisitActivity$GetDateReturnVisitListTask extends NewNdTask {
    private String lastId = "";
    final ReturnVisitActivity activity;

    public ReturnVisitActivity$GetDateReturnVisitListTask(ReturnVisitActivity activity, Activity context, String lastId) {
        // A null or empty cursor marks the first page, which gets a null progress message; later
        // pages show the operationing text.
        super(context, new NewNdTask.DefaultProgressShower(context, TextUtils.isEmpty(lastId) ? null : activity.getString(R.string.operationing)));
        this.activity=activity;
        this.lastId = lastId;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            return ManagerFactory.getShopManager().getDateLostVisits(lastId, 30);
        } catch (Exception e) {
            return new NdException(e);
        }
    }

    @Override
    protected void onResult(Object obj) {
        JSReturnVisit returnVisit = (JSReturnVisit) obj;
        ArrayList<JSReturnVisit.Data> list = returnVisit.getData();
        // dateTotal only grows, keeping the largest total any page reported.
        if(returnVisit.getTotal()>activity.dateTotal){
            activity.dateTotal=returnVisit.getTotal();
        }
        // An empty page sets dateListEnded, which stops the scroll listener from asking for more.
        if (list.size() <= 0) {
            activity.dateListEnded = true;
        } else {
            activity.dateList.addAll(list);
            activity.adapter.setVisits(activity.dateList);
        }
        activity.refreshList();
        
    }
}

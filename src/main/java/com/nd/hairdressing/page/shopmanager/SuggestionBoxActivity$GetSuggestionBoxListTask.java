package com.nd.hairdressing.page.shopmanager;

import android.app.Activity;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBox;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NewNdTask;

import java.util.ArrayList;

/**
 * Fetches up to 30 suggestions after lastId. Callers pass "0" for the first page.
 */
class SuggestionBoxActivity$GetSuggestionBoxListTask extends NewNdTask {
    private String lastId = "";
    final SuggestionBoxActivity activity;

    public SuggestionBoxActivity$GetSuggestionBoxListTask(SuggestionBoxActivity activity, Activity context, String lastId) {
        // A progress message is shown for every page, including pages loaded by scrolling.
        super(context, new NewNdTask.DefaultProgressShower(context, activity.getString(R.string.operationing)));
        this.activity=activity;
        this.lastId = lastId;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            return ManagerFactory.getShopManager().getSuggestions(lastId, 30);
        } catch (Exception e) {
            return new NdException(e);
        }
    }

    @Override
    protected void onResult(Object obj) {
        ArrayList<JSSuggestionBox> suggestionBoxList = (ArrayList<JSSuggestionBox>) obj;
        // An empty page marks the end and leaves the shown rows unchanged. A non-empty page goes
        // to setItems as it is.
        if (suggestionBoxList.size() <= 0) {
            activity.listEnded = true;
        } else {
            activity.adapter.setItems(suggestionBoxList);
        }

    }
}

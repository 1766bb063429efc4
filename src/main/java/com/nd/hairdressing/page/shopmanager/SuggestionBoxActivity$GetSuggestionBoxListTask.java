/*
 * Fetches one page of up to 30 suggestion box entries for SuggestionBoxActivity and merges it into
 * the activity's suggestionList, adapter and listEnded flag. The lastId cursor is "0" for the
 * first page or a refresh, otherwise the id of the last loaded entry.
 */
package com.nd.hairdressing.page.shopmanager;

import android.app.Activity;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBox;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NewNdTask;

import java.util.ArrayList;

class SuggestionBoxActivity$GetSuggestionBoxListTask extends NewNdTask {
    private String lastId = "";
    final SuggestionBoxActivity activity;

    public SuggestionBoxActivity$GetSuggestionBoxListTask(SuggestionBoxActivity activity, Activity context, String lastId) {
        // Every page, the first included, passes the operationing message to the progress shower.
        super(context, new NewNdTask.DefaultProgressShower(context, activity.getString(R.string.operationing)));
        this.activity=activity;
        this.lastId = lastId;
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            // Exceptions come back as an NdException value rather than being thrown.
            return ManagerFactory.getShopManager().getSuggestions(lastId, 30);
        } catch (Exception e) {
            return new NdException(e);
        }
    }

    @Override
    protected void onResult(Object obj) {
        ArrayList<JSSuggestionBox> suggestionBoxList = (ArrayList<JSSuggestionBox>) obj;
        // The first page ("0") starts the list afresh. An empty page marks the end and leaves the
        // shown rows unchanged; a non-empty page is appended, and its last id is the next cursor.
        if ("0".equals(lastId)) {
            activity.suggestionList.clear();
            // The adapter is pointed at the emptied list before the empty-page check, so a refresh
            // that returns nothing shows no stale rows.
            activity.adapter.setItems(activity.suggestionList);
            activity.listEnded = false;
        }
        if (suggestionBoxList.size() <= 0) {
            activity.listEnded = true;
        } else {
            activity.suggestionList.addAll(suggestionBoxList);
            activity.adapter.setItems(activity.suggestionList);
        }

    }
}

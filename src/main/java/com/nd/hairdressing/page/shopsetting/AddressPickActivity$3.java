/*
 * Runs an asynchronous POI keyword search on each edit of the search field. Results are delivered
 * to AddressPickActivity$3$1, which fills the suggestions.
 */
package com.nd.hairdressing.page.shopsetting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.amap.api.services.poisearch.PoiSearch;

class AddressPickActivity$3 implements TextWatcher {
    final AddressPickActivity activity;

    AddressPickActivity$3(AddressPickActivity addresspickactivity) {
        activity = addresspickactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        String text = charsequence.toString();
        // An empty field hides the hint and starts no search. Suggestions from the last search are
        // left as they are.
        if (TextUtils.isEmpty(text)) {
            activity.emptyHint.setVisibility(View.GONE);
            return;
        }
        // The city falls back in order: first the city of the current resolved address, then
        // cityCode from the last location fix, then an empty string.
        String city = "";
        if (activity.resultAddress != null) {
            city = activity.resultAddress.getCity();
        } else if (!TextUtils.isEmpty(activity.cityCode)) {
            city = activity.cityCode;
        }
        PoiSearch.Query query = new PoiSearch.Query(text, "", city);
        // Asks for up to 50 results from the first page.
        query.setPageSize(50);
        query.setPageNum(0);
        PoiSearch poisearch = new PoiSearch(activity, query);
        poisearch.setOnPoiSearchListener(new AddressPickActivity$3$1(this));
        poisearch.searchPOIAsyn();
    }
}

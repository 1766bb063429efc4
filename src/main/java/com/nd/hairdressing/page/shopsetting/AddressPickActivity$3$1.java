/*
 * Receives the POI search results started by AddressPickActivity$3 and turns them into suggestions
 * for the search field. On success with at least one POI, it replaces poiItems, builds an adapter
 * of their titles and hides emptyHint. On a non-zero code, a null result or query, or an empty
 * list, it shows emptyHint instead, whose tap opens the custom address dialog. In that case the
 * previous poiItems and adapter stay in place.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;
import android.widget.ArrayAdapter;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class AddressPickActivity$3$1 implements com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener {
    /**
     * Holds the AddressPickActivity$3 watcher that started the search, so the activity is reached
     * as activity.activity.
     */
    final AddressPickActivity$3 activity;

    AddressPickActivity$3$1(AddressPickActivity$3 addresspickactivity$3) {
        activity = addresspickactivity$3;
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiitemdetail, int rCode) {
    }

    @Override
    public void onPoiSearched(PoiResult poiresult, int rCode) {
        // rCode 0 is taken as success. Any other code only shows the hint.
        if (rCode == 0) {
            if (poiresult != null && poiresult.getQuery() != null) {
                poiresult.getPageCount();
                List list = poiresult.getPois();
                if (list != null && list.size() > 0) {
                    activity.activity.poiItems.clear();
                    activity.activity.poiItems.addAll(list);
                    // Titles are added in poiItems order, so a suggestion's position, read in
                    // AddressPickActivity$2, picks the matching PoiItem.
                    List list1 = new ArrayList();
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        PoiItem poiitem = (PoiItem) iterator.next();
                        list1.add(poiitem.getTitle());
                    }
                    // A new adapter is built and set for every successful search rather than
                    // updating the old one.
                    activity.activity.adapter = new ArrayAdapter(activity.activity.getApplicationContext(), 0x7f03011e, list1);
                    activity.activity.searchInput.setAdapter(activity.activity.adapter);
                    activity.activity.adapter.notifyDataSetChanged();
                    // Hides the hint once suggestions exist.
                    activity.activity.emptyHint.setVisibility(View.GONE);
                    return;
                } else {
                    activity.activity.emptyHint.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                activity.activity.emptyHint.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            activity.activity.emptyHint.setVisibility(View.VISIBLE);
            return;
        }
    }
}

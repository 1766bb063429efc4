/*
 * Handles a tap on a search suggestion. It moves the pick to that POI, redraws the marker and
 * starts a reverse geocode, whose answer arrives in onRegeocodeSearched.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeQuery;

class AddressPickActivity$2 implements AdapterView.OnItemClickListener {
    final AddressPickActivity activity;

    AddressPickActivity$2(AddressPickActivity addresspickactivity) {
        activity = addresspickactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // position indexes poiItems, which AddressPickActivity$3$1 fills in the same order as the
        // suggestion titles.
        PoiItem poiitem = (PoiItem) activity.poiItems.get(position);
        activity.selectedLatLng = new LatLng(poiitem.getLatLonPoint().getLatitude(), poiitem.getLatLonPoint().getLongitude());
        activity.showMarker(activity.selectedLatLng);
        // Cleared so the title button waits for the new address instead of returning the previous
        // one.
        activity.resultAddress = null;
        RegeocodeQuery regeocodequery = new RegeocodeQuery(poiitem.getLatLonPoint(), 200F, "autonavi");
        activity.geocodeSearch.getFromLocationAsyn(regeocodequery);
    }
}

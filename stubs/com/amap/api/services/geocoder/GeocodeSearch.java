/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch. Reverse
 * geocoding without the maker's servers: a point within the query's radius of a place found by a
 * POI search gets that place's name (and city); any other point is named by its coordinates.
 * Results come on the main thread, as the real asynchronous call does. Only what the app calls.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceNames;

import java.util.Locale;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        int place = PlaceNames.nearest(query.point, query.radius);
        final RegeocodeAddress address = place >= 0
                ? new RegeocodeAddress(PlaceNames.title(place), PlaceNames.city(place))
                : new RegeocodeAddress(String.format(Locale.US, "北纬%.5f 东经%.5f", query.point.getLatitude(), query.point.getLongitude()), "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onRegeocodeSearched(new RegeocodeResult(address), 0);
            }
        });
    }
}

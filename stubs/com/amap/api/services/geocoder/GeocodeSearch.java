/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch. Reverse
 * geocoding without the maker's servers: a point within the query's radius of a place found by a
 * POI search gets that place's name; any other point is named by its coordinates. The stand-in's
 * places all lie around the default map centre in Beijing: a point's district is the one whose
 * centre is nearest (the central districts only), its province and city 北京市.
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

    /** 北京城区各区的中心：区名、纬度、经度 */
    private static final Object[][] DISTRICTS = {
            {"东城区", 39.9288, 116.4160}, {"西城区", 39.9123, 116.3660}, {"朝阳区", 39.9215, 116.4434},
            {"海淀区", 39.9593, 116.2981}, {"丰台区", 39.8585, 116.2864}, {"石景山区", 39.9056, 116.2229}};

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        int place = PlaceNames.nearest(query.point, query.radius);
        String district = null;
        double best = Double.MAX_VALUE;
        for (Object[] d : DISTRICTS) {
            double dy = (Double) d[1] - query.point.getLatitude();
            double dx = ((Double) d[2] - query.point.getLongitude()) * Math.cos(Math.toRadians(query.point.getLatitude()));
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                district = (String) d[0];
            }
        }
        final RegeocodeAddress address = new RegeocodeAddress(place >= 0 ? PlaceNames.title(place)
                : String.format(Locale.US, "北纬%.5f 东经%.5f", query.point.getLatitude(), query.point.getLongitude()),
                "北京市", "北京市", district);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), 0);
            }
        });
    }
}

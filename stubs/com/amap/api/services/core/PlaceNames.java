/*
 * Part of the AMap search SDK stand-in (not an SDK class): the places named by POI searches in this
 * process, so that reverse geocoding a point returns the name the user searched for there. The real
 * SDK asks the maker's servers for both.
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public class PlaceNames {
    private static final List<PoiItem> places = new ArrayList<PoiItem>();

    public static synchronized void add(PoiItem place) {
        places.add(place);
    }

    /** 离该点 radius 米内最近的地点的下标，没有时为 -1 */
    public static synchronized int nearest(LatLonPoint point, float radius) {
        int best = -1;
        double bestDistance = radius;
        for (int i = 0; i < places.size(); i++) {
            LatLonPoint p = places.get(i).getLatLonPoint();
            double dy = (p.getLatitude() - point.getLatitude()) * 111000;
            double dx = (p.getLongitude() - point.getLongitude()) * 111000 * Math.cos(Math.toRadians(point.getLatitude()));
            double distance = Math.sqrt(dx * dx + dy * dy);
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    public static synchronized String title(int index) {
        return places.get(index).getTitle();
    }
}

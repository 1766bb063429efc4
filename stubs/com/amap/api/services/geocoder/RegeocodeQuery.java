/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.RegeocodeQuery: a point, a
 * search radius in metres and a coordinate type. Only what the app calls.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}

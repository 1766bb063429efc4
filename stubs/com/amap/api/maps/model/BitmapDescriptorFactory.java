/*
 * Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory. Only what the app calls.
 */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}

/*
 * Stand-in for the AMap (高德) Android map SDK's com.amap.api.maps.model.LatLng: a point in degrees.
 * The map, location and search SDKs are not served on Maven Central and need the maker's servers;
 * these stand-ins keep AddressPickActivity working on the host. Only the members the app calls.
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeAddress (a forward
 * geocoding hit). The app only reads it in its forward-geocoding callback, which the stand-in never
 * calls (the app asks reverse geocoding only). Only what the app calls.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final String formatAddress;
    private final LatLonPoint point;

    GeocodeAddress(String formatAddress, LatLonPoint point) {
        this.formatAddress = formatAddress;
        this.point = point;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}

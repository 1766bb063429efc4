/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.RegeocodeResult. Only what the
 * app calls.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}

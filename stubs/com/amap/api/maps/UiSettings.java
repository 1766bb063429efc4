/*
 * Stand-in for AMap's com.amap.api.maps.UiSettings. The stand-in map has no controls of its own;
 * the setting is kept. Only what the app calls.
 */
package com.amap.api.maps;

public class UiSettings {
    boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}

/*
 * Stand-in for AMap's com.amap.api.maps.LocationSource: what the map asks for the device location.
 * Only what the app calls.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}

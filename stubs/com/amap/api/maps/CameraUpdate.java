/*
 * Stand-in for AMap's com.amap.api.maps.CameraUpdate: where the camera goes (centre and zoom).
 * Only what the app calls.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

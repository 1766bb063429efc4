/*
 * Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor: the colour of a marker (hue in
 * degrees). Only what the app calls.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}

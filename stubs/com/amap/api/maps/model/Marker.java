/*
 * Stand-in for AMap's com.amap.api.maps.model.Marker: a point shown on the stand-in MapView. Only
 * what the app calls.
 */
package com.amap.api.maps.model;

import android.view.View;

public class Marker {
    private final View mapView;
    private LatLng position;
    private final String title;

    public Marker(View mapView, MarkerOptions options) {
        this.mapView = mapView;
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.invalidate();
    }

    /** 没有信息窗：重画地图，让标记显示出来 */
    public void showInfoWindow() {
        mapView.invalidate();
    }
}

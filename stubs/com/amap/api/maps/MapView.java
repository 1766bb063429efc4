/*
 * Stand-in for AMap's com.amap.api.maps.MapView. The real view draws map tiles from the maker's
 * servers; this one is a plain view: a grid around the camera centre, the markers as dots, and a
 * tap turns into the point under the finger (Web Mercator scale of the zoom) passed to the map's
 * click listener, as the real map does. Only what the app calls.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** 每像素的经度（度）：256 像素的世界图按 2^zoom 放大 */
    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, map.zoom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.mapClickListener != null) {
            double d = degreesPerPixel();
            double longitude = map.center.longitude + (event.getX() - getWidth() / 2f) * d;
            double latitude = map.center.latitude - (event.getY() - getHeight() / 2f) * d * Math.cos(Math.toRadians(map.center.latitude));
            map.mapClickListener.onMapClick(new LatLng(latitude, longitude));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        paint.setColor(Color.rgb(0xC8, 0xD4, 0xC0));
        for (int x = 0; x < getWidth(); x += 64)
            canvas.drawLine(x, 0, x, getHeight(), paint);
        for (int y = 0; y < getHeight(); y += 64)
            canvas.drawLine(0, y, getWidth(), y, paint);
        double d = degreesPerPixel();
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        for (Marker marker : map.markers) {
            float x = (float) (getWidth() / 2f + (marker.getPosition().longitude - map.center.longitude) / d);
            float y = (float) (getHeight() / 2f - (marker.getPosition().latitude - map.center.latitude) / d / Math.cos(Math.toRadians(map.center.latitude)));
            canvas.drawCircle(x, y, 12, paint);
        }
    }
}

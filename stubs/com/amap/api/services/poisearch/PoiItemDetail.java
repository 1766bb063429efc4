/*
 * Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiItemDetail. Only what the
 * app calls.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {
    public PoiItemDetail(LatLonPoint point, String title) {
        super(point, title);
    }
}

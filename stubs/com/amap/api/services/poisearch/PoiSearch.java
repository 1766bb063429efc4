/*
 * Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearch (keyword search).
 * Without the maker's place database, the place found for a keyword is the keyword itself, at a
 * point of its own near the default map centre (the same keyword always lands on the same point);
 * the place is remembered so that reverse geocoding that point gives the keyword back. Results come
 * on the main thread, as the real asynchronous search does. Only what the app calls.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceNames;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);

        void onPoiSearched(PoiResult result, int rCode);
    }

    public static class Query {
        final String keyword;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        if (!TextUtils.isEmpty(keyword) && query.pageNum == 0) {
            // 关键字的散列决定偏离北京中心的位置（约 ±5 公里）
            int hash = keyword.hashCode();
            double latitude = 39.90923 + ((hash & 0xFFFF) / 65535.0 - 0.5) * 0.09;
            double longitude = 116.397428 + (((hash >>> 16) & 0xFFFF) / 65535.0 - 0.5) * 0.12;
            PoiItem place = new PoiItem(new LatLonPoint(latitude, longitude), keyword);
            PlaceNames.add(place);
            pois.add(place);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onPoiSearched(new PoiResult(query, pois), 0);
            }
        });
    }
}

package com.nd.hairdressing.common.utils;

import android.graphics.Bitmap;

public final class ImageUtil {

    /**
     * 缩放到指定宽高(像素)
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

package com.nd.hairdressing.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 网络图片显示（SimpleDraweeView）
 */
public class ImageLoaderUtils {

    /**
     * 在 Application.onCreate 中调用。SimpleDraweeView（stubs/ 中的替身）自行下载图片，无需初始化图片管线。
     */
    public static void init(Context context) {
    }

    public static void displayImage(SimpleDraweeView view, String url) {
        displayImage(view, url, 0);
    }

    /**
     * 先显示默认图 defaultResId（0 为没有默认图），下载完成后换成 url 的图片；url 为空时只显示默认图
     */
    public static void displayImage(SimpleDraweeView view, String url, int defaultResId) {
        if (defaultResId != 0) {
            view.setImageResource(defaultResId);
        }
        if (!TextUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
        } else if (defaultResId == 0) {
            // 复用的列表项不留上一行的图片
            view.setImageURI(null);
        }
    }

    public static void displayResource(SimpleDraweeView view, int resId) {
        view.setImageResource(resId);
    }
}

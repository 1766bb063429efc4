/*
 * Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView. Maven Central serves Fresco only
 * as AARs whose image pipeline loads Android-only native libraries (libimagepipeline.so), which
 * cannot load on the host JVM under Robolectric. This is a plain ImageView that shows the image of
 * a URI: http(s) images are downloaded on a background thread and shown on the main thread, other
 * URIs (file, content, android.resource) go to ImageView. Only the members the app calls.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimpleDraweeView extends ImageView {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The URI whose image should end up shown; a later image of any kind replaces it. */
    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(final Uri uri) {
        this.uri = uri;
        String scheme = uri == null ? null : uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            super.setImageURI(uri);
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(uri);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // a row may have been rebound to another image meanwhile
                        if (bitmap != null && uri.equals(SimpleDraweeView.this.uri)) {
                            SimpleDraweeView.super.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setImageResource(int resId) {
        uri = null;
        super.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        uri = null;
        super.setImageBitmap(bm);
    }

    private static Bitmap download(Uri uri) {
        try {
            InputStream in = new URL(uri.toString()).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}

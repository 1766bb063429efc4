package com.nd.hairdressing.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 从相册选图（请求码 111）或拍照（请求码 222），在 onActivityResult 中用 handleResult 取得图片的本地文件。
 */
public class StartForResults {

    public static final int REQUEST_ALBUM = 111;
    public static final int REQUEST_CAMERA = 222;

    /**
     * 拍照写入的位置（拍照前生成，返回时读取）
     */
    private static Uri cameraUri;

    public static void pickFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static void takePhoto(Activity activity) {
        cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new ContentValues());
        activity.getSharedPreferences("StartForResults", Activity.MODE_PRIVATE).edit()
                .putString("cameraUri", cameraUri == null ? null : cameraUri.toString()).commit();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 把选中的图片复制到应用缓存目录；取消、出错或不是这两个请求时返回 null
     */
    public static PickData handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri uri = null;
        if (requestCode == REQUEST_ALBUM && data != null) {
            uri = data.getData();
        } else if (requestCode == REQUEST_CAMERA) {
            uri = cameraUri;
            if (uri == null) {
                String saved = activity.getSharedPreferences("StartForResults", Activity.MODE_PRIVATE)
                        .getString("cameraUri", null);
                uri = saved == null ? null : Uri.parse(saved);
            }
        }
        if (uri == null) {
            return null;
        }
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        PickData pickData = new PickData();
        pickData.localPath = file.getPath();
        return pickData;
    }

    public static class PickData implements Serializable {

        /**
         * 图片的本地文件路径（上传用）
         */
        public String localPath;

        /**
         * 缩略图，宽高都不超过 size 像素；文件不是图片时返回 null
         */
        public Bitmap getThumbBitmap(int size) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPath, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(localPath, options);
            if (bitmap == null || (bitmap.getWidth() <= size && bitmap.getHeight() <= size)) {
                return bitmap;
            }
            float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
    }
}

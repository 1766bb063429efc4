/*
 * Uploads pending crash records from CrashInfoSQLiteHelper to a collection server on the
 * IntentService worker thread. Each intent first deletes sent records from older app versions. It
 * then repeatedly takes a batch of pending rows, builds a JSON array tagged with a stored device
 * id, deflates it and posts it. It marks as uploaded the rows whose crash times the server returns
 * as a JSON array of numbers. Batches hold 5 rows on Wi-Fi and 1 otherwise, and off Wi-Fi at most
 * one batch is sent per intent.
 */
package com.nd.crashcollection.lib;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadCrashInfoService extends IntentService {

    private static int appCode = 0;

    /**
     * 上传地址，可由启动的 intent 指定（如应用设置里的服务器）；没有时用默认地址。
     */
    public static final String EXTRA_UPLOAD_URL = "upload_url";

    public UploadCrashInfoService() {
        super("UploadCrashInfoService");
    }

    /**
     * The id is kept in a private preferences file, so only the first call looks it up. It uses
     * the telephony device id if it can be read, with any exception swallowed, or else a random
     * UUID without dashes. commit writes it before returning.
     */
    public static String getDeviceId2(Context context) {
        final String KEY_DEVICE_ID = "deviceId";
        SharedPreferences sp = context.getSharedPreferences(KEY_DEVICE_ID, Context.MODE_PRIVATE);
        String deviceId = sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            } catch (Exception e) {

            }
            if (TextUtils.isEmpty(deviceId))
                deviceId = UUID.randomUUID().toString().replace("-", "");
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(KEY_DEVICE_ID, deviceId);
            editor.commit();
        }
        return deviceId;
    }

    /**
     * Deflates src and returns the bytes as an ISO-8859-1 string, one char per byte, which
     * postJson turns back into the same bytes. getBytes replaces chars above 255 with '?'. Null or
     * empty input is returned unchanged, and any exception gives "".
     */
    private String compress(String src) {
        if (src == null || src.length() == 0) {
            return src;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DeflaterOutputStream defOut = new DeflaterOutputStream(out);
            byte[] buf = src.getBytes("ISO-8859-1");
            defOut.write(buf);
            // close finishes the deflate stream, so out holds the complete data only after this
            // call.
            defOut.close();
            return out.toString("ISO-8859-1");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The status code is discarded; the caller sees only the reply text, which on failure may hold
     * an error message instead of JSON.
     */
    private String uploadData(String senData, String url) {
        String postData = compress(senData);
        IHttpRequest request = HttpRequest.getInstance(this);
        StringBuilder ret = new StringBuilder();
        request.postJson(url, postData, ret);
        return ret.toString();
    }


    /**
     * Returns null if any put throws. org.json's put with a null value removes the key, so null
     * fields are left out, but a null hash is still sent as "".
     */
    public static JSONObject buildCrashJson(String imei, CrashInfo item) {
        JSONObject body = null;
        try {
            body = new JSONObject();
            body.put("imei", imei);
            body.put("manufacturer", Build.MANUFACTURER);
            body.put("brand", Build.BRAND);
            body.put("model", Build.MODEL);
            body.put("app_code", appCode);
            body.put("android_sdk", item.getAndroidSdk());
            body.put("android_release", item.getAndroidRelease());
            body.put("language", item.getLanguage());
            body.put("app_version", item.getAppVersion());
            body.put("network_type", item.getNetworkType());
            body.put("crash_type", item.getCrashType());
            body.put("crash_info", item.getCrashInfo());
            body.put("crash_time", item.getCrashTime());
            String crashStackMd5 = item.getCrashStackMd5();
            if (crashStackMd5 == null) {
                crashStackMd5 = "";
            }
            body.put("crash_stack_md5", crashStackMd5);
        } catch (JSONException e) {
            body = null;
        }
        return body;
    }

    /**
     * 判断是否有网络连接
     */
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without an active connection nothing runs, not even the database cleanup.
        if (!isNetworkConnected(this))
            return;
        int count = 1;
        if (isWifiConnected(this)) {
            //网络状态为WIFI,允许一次发送多条数据
            count = 5;
        }
        String url = intent.getStringExtra(EXTRA_UPLOAD_URL);
        if (TextUtils.isEmpty(url))
            url = "https://api.crash-collector.example/CrashCollection/collect";
        CrashInfoSQLiteHelper helper = new CrashInfoSQLiteHelper(this);

        //删除已上传的，且 app_version 低于 当前缓存的版本号
        helper.deleteUploadedOutdated();

        // The loop ends when no rows are pending, or on a reply that is empty, is not a JSON array
        // of numbers, or is an empty array. For example, on Wi-Fi with 12 pending rows and a
        // server that echoes every crash time, batches of 5, 5 and 2 are sent.
        List<CrashInfo> items = helper.queryUnuploaded(count);
        while (!items.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            String imei = getDeviceId2(this);
            for (CrashInfo item : items) {
                JSONObject json = buildCrashJson(imei, item);
                // A record whose JSON cannot be built is left out of the batch, and its row stays
                // pending unless the reply lists its crash time.
                if (json != null)
                    jsonArray.put(json);
            }

            String result = uploadData(jsonArray.toString(), url);
            if (!TextUtils.isEmpty(result)) {
                try {
                    List<Long> crashTimes = new ArrayList<>();
                    JSONArray jsonArrayOuput = new JSONArray(result);
                    for (int i = 0, l = jsonArrayOuput.length(); i < l; i++) {
                        crashTimes.add(jsonArrayOuput.getLong(i));
                    }
                    // Rows whose crash time is missing from the reply stay at uploaded = 0, and
                    // the next query returns them again.
                    if (crashTimes.isEmpty())
                        return;
                    helper.markUploaded(crashTimes);
                    // Wi-Fi is checked after each batch, so dropping off Wi-Fi stops any further
                    // batches.
                    if (!isWifiConnected(this))
                        return;
                } catch (JSONException e) {
                    return;
                }
            } else {
                return;
            }
            items = helper.queryUnuploaded(count);
        }
    }
}

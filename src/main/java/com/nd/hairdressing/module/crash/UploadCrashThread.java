/*
 * Runs in the background to work through stored crash records. It first purges uploaded rows from
 * older app versions. Offline, it trims the table to maxCount. Online, it writes each record to a
 * cache file, posts it as a multipart form, and then deletes that record's rows.
 * HairErrorHandler.init starts it on its own thread.
 */
package com.nd.hairdressing.module.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hairdressing.common.net.BaseHttpClient;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class UploadCrashThread implements Runnable {

    private Context context;

    private String uploadUrl;

    private String clientId;

    /**
     * Upper bound on the rows kept when there is no network.
     */
    private int maxCount = 0;

    private String appId;

    public UploadCrashThread(Context context, String uploadUrl, String clientId, int maxCount, String appId) {
        this.context = context;
        this.uploadUrl = uploadUrl;
        this.clientId = clientId;
        this.maxCount = maxCount;
        this.appId = appId;
    }

    /**
     * Returns a device id cached in preferences. On first use it tries the telephony id and falls
     * back to a random 32-character hex UUID without dashes. It then saves whichever it got, so
     * later calls return the same value.
     */
    public static String getDeviceId3(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("deviceId", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("deviceId", null);
        if (TextUtils.isEmpty(deviceId)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("deviceId", deviceId);
            edit.commit();
        }
        return deviceId;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // The network counts as available only when an active network exists and reports itself
        // connected.
        return (networkInfo != null && networkInfo.isConnected());
    }

    public void uploadCrashes() {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        //删除已上传且版本低于当前最高版本的记录
        databaseHelper.deleteOutdated();
        if (!isNetworkAvailable()) {
            // While offline, deletes the oldest row one at a time until at most maxCount remain;
            // 23 rows with maxCount 20 means three deletes.
            while (databaseHelper.getCount2() > maxCount) {
                databaseHelper.deleteFirst();
            }
        } else {
            List<CrashInfo> clearList = databaseHelper.queryAll();
            if (!clearList.isEmpty()) {
                Log.i("Dump", "clearSize=" + clearList.size());
                File dumpDir = new File(context.getCacheDir(), "dump");
                if (!dumpDir.exists()) {
                    dumpDir.mkdirs();
                }
                // Empties the dump directory, so only files from this run remain in it.
                File[] files = dumpDir.listFiles();
                for (File file : files) {
                    file.delete();
                }

                String deviceId = getDeviceId3(context);
                for (CrashInfo info : clearList) {
                    final File dumpFile = new File(dumpDir, "dump" + System.currentTimeMillis() + ".txt");
                    try {
                        dumpFile.createNewFile();
                        FileWriter fileWriter = new FileWriter(dumpFile);
                        // The file holds the crash time followed directly by the stored report,
                        // with no separator.
                        fileWriter.write(String.valueOf(info.getCrashTime()));
                        fileWriter.write(info.getCrashInfo());
                        fileWriter.close();
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("dump", dumpFile);
                        params.put("platform_id", "1");
                        params.put("client_id", this.clientId);
                        params.put("version", String.valueOf(info.getAppVersion()));
                        params.put("os", "Android " + info.getAndroidRelease());
                        params.put("device_id", deviceId);
                        params.put("phone_model", android.os.Build.MODEL);

                        BaseHttpClient.postMultipart(params, this.uploadUrl, null);
                        // Reached only when the post returns without throwing, and deletes all
                        // rows that share this record's hash. If anything in the try throws, the
                        // row stays for a later run and the loop moves on to the next record.
                        int clearNum = databaseHelper.deleteByStackMd5(info.getCrashStackMd5());
                        Log.i("Dump", "clearNum=" + clearNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        this.uploadCrashes();
    }
}

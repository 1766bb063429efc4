package com.nd.hairdressing.module.push.proxy.helpers.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.nd.hairdressing.module.push.MomoService;
import com.nd.hairdressing.module.push.proxy.helpers.Upgrader;
import com.nd.hairdressing.module.push.proxy.types.SMSPUpgrade;
import com.nd.hairdressing.module.push.utils.android.DeviceUtil;
import com.nd.hairdressing.module.push.utils.android.HttpToolkit;

import java.io.File;

public class UpgraderImpl implements Upgrader {
    private static boolean installing = false;
    static final String downloadDir = Environment.getExternalStorageDirectory() + "/download/momoservice/";
    static boolean downloading = false;

    Handler handler = new Handler();

    public UpgraderImpl() {

    }

    private void installApk(final String path) {
        if (!installing) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(new File(path));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (MomoService.getInstance() != null) {
                MomoService.getInstance().startActivity(intent);
            }
            installing = true;
        } else {
            Log.i("Upgrader", "update stopped for multi times");
        }
    }

    final void ensureDownloadDir() {
        File dir = new File(downloadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    public void onUpgrade(final SMSPUpgrade upgrade) {
        if (!DeviceUtil.isNetworkAvailable(MomoService.getInstance())) {
            Log.w("Upgrader", "not required upgrade and wifi is not enabled");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String fullappname = downloadDir + upgrade.getVersion() + ".apk";
                Log.i("Upgrader", "try to download update apk: " + upgrade.getUrl() + " current version: " + upgrade.getVersion());
                File f = new File(fullappname);
                if (f.exists()) {
                    // apk already downloaded
                    installApk(fullappname);
                } else if (!downloading) {
                    downloading = true;
                    File tmpFile = new File(fullappname + ".tmp");
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    HttpToolkit httpToolkit = new HttpToolkit(upgrade.getUrl());
                    ensureDownloadDir();
                    httpToolkit.setOutputPath(fullappname + ".tmp");
                    if (httpToolkit.download()) {
                        File nf = new File(fullappname);
                        tmpFile.renameTo(nf);
                        if (nf.exists()) {
                            Log.i("Upgrader", "file downloaded");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    installApk(fullappname);
                                }
                            });
                        }
                    }
                    downloading = false;
                }
            }
        }).start();
    }
}

/*
 * Applies a binary diff patch to the installed APK to produce a new APK, using a native routine
 * from the Bsdiff library. applyIncrementalPatch finds the installed APK through PackageManager,
 * resets the output file, then calls patchFile with the old, new and patch paths. A nonzero status
 * or any exception deletes the output file, and the method returns nothing, so callers learn of
 * failure only by whether the new file exists.
 */
package com.nd.hairdressing.common.incrementalupgrade;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;

public class IncrementalUpgrade {

    static {
        // If the native library cannot be loaded, class initialization fails and neither method
        // can be called.
        System.loadLibrary("Bsdiff");
    }

    /**
     * @param context               用于读取已安装apk的路径
     * @param newApkPath            产生新的apk
     * @param incrementalPatchPath  增量包
     */
    public static void applyIncrementalPatch(Context context, String newApkPath, String incrementalPatchPath) {
        long startTime = System.currentTimeMillis();
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            String apkPath = applicationInfo.publicSourceDir;
            Log.e("aaa", "time1=" + applicationInfo.packageName + ":" + applicationInfo.publicSourceDir);

            File oldApkFile = new File(apkPath);
            Log.e("aaa", "time2=" + apkPath);
            File newApkFile = new File(newApkPath);
            File incrementalPatchFile = new File(incrementalPatchPath);

            // Deleting then creating gives the native patch an empty output file; if the parent
            // directory is missing, createNewFile throws and the catch below removes the path.
            newApkFile.delete();
            newApkFile.createNewFile();
            int status = IncrementalUpgrade.patchFile(oldApkFile.getAbsolutePath(), newApkFile.getAbsolutePath(),
                    incrementalPatchFile.getAbsolutePath());
            if (status != 0) {
                Log.e("aaa", "patchFile failed, status=" + status);
                newApkFile.delete();
            }
            Log.e("aaa", "time=" + (System.currentTimeMillis() - startTime));

        } catch (Exception e) {
            e.printStackTrace();
            if (newApkPath != null) {
                new File(newApkPath).delete();
            }
        }

    }

    /**
     * Returns a status code; applyIncrementalPatch treats only 0 as success.
     */
    public static native int patchFile(String existingFileName, String newFileName, String diffPatchFileName);
}

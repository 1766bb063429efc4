/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it gathers
 * package and Build details, writes a text report to external storage, and stores a CrashInfo row
 * through DatabaseHelper. It then notifies a listener or shows a toast, and ends the process. init
 * must run first, because it sets the context that every crash path uses and saves the previous
 * default handler. Device details build up in the shared extraInfo map that buildReport reads, so
 * collectDeviceInfo must run before any report is built.
 */
package com.nd.hairdressing.module.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.nd.hairdressing.common.utils.FileUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HairErrorHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The instance is created eagerly, and getInstance always returns this one object.
     */
    private static HairErrorHandler instance = new HairErrorHandler();

    private HairErrorHandler() {
    }

    public static HairErrorHandler getInstance() {
        return HairErrorHandler.instance;
    }

    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // Records versionName and versionCode as strings in extraInfo; a null versionName is
            // stored as the text "null".
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                extraInfo.put("versionName", versionName);
                extraInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }
        // Reads each declared field of Build by reflection, using get(null) for static fields. Any
        // field that throws, including one whose value is null, is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                extraInfo.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }
    }

    private boolean handleException(Throwable ex, boolean showToast) {
        // Only a null throwable returns false. Every other path returns true, which
        // uncaughtException treats as handled.
        if (ex == null) {
            return false;
        }

        throwable = ex;

        // 收集设备参数信息
        collectDeviceInfo(context);

        // 保存日志文件
        saveCrashLog(ex);

        //收集崩溃信息并存入数据库
        collectCrashInfo(ex);

        // A registered listener replaces the toast, and the toast is only requested for crashes on
        // the main thread.
        if (crashListener != null) {
            crashListener.onCrash(throwable);
        } else if (showToast) {
            showToast("应用不小心崩溃了，即将退出！");
        }

        return true;
    }

    private int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return (pi == null) ? -1 : pi.versionCode;
    }

    private void showToast(final String msg) {
        // Shows the toast from a new thread with its own Looper, because Toast needs a looper and
        // the crashed main thread no longer handles messages. Looper.loop then blocks that thread
        // until the process is killed.
        new Thread() {
            public void run() {
                Looper.prepare();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
    }

    private String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns "unknown" when there is no active network, and otherwise the type name the
        // platform reports.
        String type = "unknown";
        if (info != null)
            type = info.getTypeName();

        return type;
    }

    /**
     * Produces one "key=value" line per extraInfo entry in HashMap iteration order, then a blank
     * line, then the stack text.
     */
    private String buildReport(String stack) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        sb.append("\n");
        sb.append(stack);
        return sb.toString();
    }

    /**
     * Prints ex's trace, then prints each cause's trace again in turn, all into one string.
     */
    private String getStackTrace(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();

        return result;
    }

    public CrashInfo collectCrashInfo(Throwable ex) {
        String crashInfo = getStackTrace(ex);

        // The first line of printStackTrace output is the throwable's toString, which is its class
        // name and message. Text without a newline leaves crashType empty.
        int position = crashInfo.indexOf('\n');
        String crashType = "";
        if (position != -1) {
            crashType = crashInfo.substring(0, position);
        }

        CrashInfo info = new CrashInfo();
        info.setAndroidSdk(Build.VERSION.SDK_INT);
        info.setAndroidRelease(Build.VERSION.RELEASE);
        info.setLanguage(Locale.getDefault().getLanguage());
        int appVersion = getVersionCode(context);
        info.setAppVersion(appVersion);
        info.setNetworkType(getNetworkType(context));
        info.setCrashType(crashType);
        info.setCrashInfo(buildReport(crashInfo));
        // The hash covers the raw stack rather than the report, so device details in extraInfo do
        // not affect duplicate detection.
        info.updateCrashStackMd5(appVersion, crashInfo);
        // Stored in seconds, so 12,345 ms becomes 12.
        long crashTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        info.setCrashTime(crashTime);

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        databaseHelper.saveCrashInfo(info);

        return info;
    }

    private IOnCrashListener crashListener;

    private Throwable throwable;

    private Map<String, String> extraInfo = new HashMap<String, String>();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private int maxCrashCount = 20;

    Context context;

    private SharedPreferences sp;

    private String uploadUrl;

    /**
     * Call init before any crash can occur, since every crash path uses context. The upload thread
     * receives the uploadUrl field set by setUploadUrl, so setUploadUrl must come before init for
     * the URL to reach it.
     */
    public void init(Context ctx, String appName, int clientId, String uploadUrl, IOnCrashListener crashListener) {
        context = ctx;
        sp = context.getSharedPreferences("xxj", Context.MODE_PRIVATE);
        this.crashListener = crashListener;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        //用时间间隔来限制一下上传崩溃信息的频率
        long lastTime = sp.getLong("upload_crash_time", 0);
        long currentTimeMillis = System.currentTimeMillis();
        long interval = (currentTimeMillis - lastTime);
        // Throttles uploads: a thread starts only if more than 9000 ms have passed since the
        // stored time, so an init 5 s after the last start launches none. The new time is
        // committed before the thread starts.
        if (interval > 9000) {
            sp.edit().putLong("upload_crash_time", currentTimeMillis).commit();
            UploadCrashThread uploadCrashThread = new UploadCrashThread(ctx, this.uploadUrl, String.valueOf(clientId), maxCrashCount, appName);
            new Thread(uploadCrashThread).start();
        }
    }
    public void setUploadUrl(String url) {
        this.uploadUrl = url;
    }
    public void saveCrashLog(Throwable ex) {
        String buildReport = buildReport(getStackTrace(ex));
        try {
            // Writes to the package-named folder under external storage. Any failure is printed
            // and swallowed, so crash handling continues.
            File existFile = new File(Environment.getExternalStorageDirectory(), String.format("/%s/crash.log", context.getPackageName()));
            if (!existFile.exists()) {
                FileUtil.createFile(existFile.getAbsolutePath());
            }
            FileUtil.writeFile(existFile.getAbsolutePath(), buildReport);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean inUIThread = Looper.getMainLooper().getThread() == thread;

        ex.printStackTrace();

        // The previous default handler is reached only when handleException returns false, which
        // happens for a null throwable. Otherwise, or when no previous handler exists, the process
        // is killed.
        if (!handleException(ex, inUIThread) && defaultHandler != null) {
            // 未处理时交给系统默认的异常处理器
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Sleep一会后结束程序
            if (inUIThread) {
                try {
                    // Gives the toast thread, started only for main-thread crashes, time to show
                    // before the process ends.
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    Log.e("CrashHandler", "error : ", e);
                }
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}

/*
 * Shared Android helpers for bitmaps, spans, crash records, device identity, keyboard control, app
 * restarts, list sizing and image URLs. Crash handling runs in order: saveCrashInfo fills the
 * static deviceInfo map through loadDeviceInfo, flattens the throwable with getStackTraceString,
 * and passes both through buildDeviceReport before storing a CrashInfo row. The restart helpers
 * relaunch the package's launch intent with CLEAR_TOP. The image URL builders start RequestUrl
 * lazily when its base URL is still empty.
 */
package com.nd.hairdressing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.crashcollection.lib.CrashInfo;
import com.nd.crashcollection.lib.CrashInfoSQLiteHelper;
import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.LauncherActivity;
import com.nd.hairdressing.page.common.WebActivity;
import com.nd.hairdressing.page.reportstatis.StatementActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import junit.framework.Assert;

public final class Utils {
    /**
     * Filled once by loadDeviceInfo and read by buildDeviceReport; the map is static and shared by
     * every crash report in the process.
     */
    public static Map<String, String> deviceInfo;

    static {
        deviceInfo = new HashMap<>();
    }

    public static long dateToSeconds(Date date) {
        // Fails with a JUnit assertion error rather than returning a value when date is null.
        Assert.assertNotNull("time must not be null ", date);
        return date.getTime() / 1000L;
    }

    // Crops the centered square of the bitmap into a circle.
    public static Bitmap toAvatarBitmap(Bitmap bitmap) {
        float f;
        float f2;
        float f3;
        float f6;
        float f7;
        float f8;
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        // For width <= height the source is the top-left width-by-width square; otherwise it is a
        // height-wide band offset by (width - height) / 2, so a 300x200 bitmap uses columns 50 to
        // 250.
        if (i <= j) {
            f7 = i / 2;
            f3 = 0.0F;
            f8 = i;
            f2 = i;
            f = i;
            f6 = i;
            j = i;
        } else {
            f7 = j / 2;
            f3 = (i - j) / 2;
            f8 = i - f3;
            f2 = j;
            f6 = j;
            i = j;
            f = j;
        }
        Bitmap bitmap1 = Bitmap.createBitmap(j, i, android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        Paint paint = new Paint();
        Rect rect = new Rect((int) f3, 0, (int) f8, (int) f);
        Rect rect1 = new Rect(0, 0, (int) f6, (int) f2);
        RectF rectf = new RectF(rect1);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // A round rect whose corner radius is half the side paints a full circle, which becomes
        // the mask for the next draw.
        canvas.drawRoundRect(rectf, f7, f7, paint);
        // SRC_IN keeps source pixels only where the circle was drawn, so the bitmap must be drawn
        // after the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect1, paint);
        return bitmap1;
    }

    public static Drawable getBoundedDrawable(Context context, int i) {
        Drawable drawable = context.getResources().getDrawable(i);
        // Sets the bounds to the intrinsic minimum size, so the drawable can be handed to APIs
        // that need bounds set in advance.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static SpannableStringBuilder highlightKeyword(String s, String s1, Context context) {
        return highlightKeywordWithColor(s, s1, context, 0x7f050021);
    }

    public static SpannableStringBuilder highlightKeywordWithColor(String s, String s1, Context context, int i) {
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(s);
        int k;
        // The match is case-insensitive and only the first occurrence is coloured; an empty text
        // returns an unstyled builder.
        if (s.length() > 0 && (k = s.toLowerCase().indexOf(s1.toLowerCase())) > -1) {
            // The span ends at k plus the keyword length, e.g. "Hair Cut" with "cut" colours
            // indices 5 to 8.
            int j = k + s1.length();
            spannablestringbuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(i)), k, j, 34);
        }
        return spannablestringbuilder;
    }

    public static CrashInfo saveCrashInfo(Throwable throwable) {
        String parts[];
        String s;
        parts = new String[4];
        loadDeviceInfo();
        s = getStackTraceString(throwable);
        // The first line of a printed trace is the throwable's own toString, which becomes the
        // device-info field; a trace with no newline leaves it empty.
        int i = s.indexOf('\n');
        if (i != -1) {
            parts[0] = (new StringBuilder("devinfo:")).append(s.substring(0, i)).toString();
        } else {
            parts[0] = "";
        }
        CrashInfo crashinfo;
        int j;
        crashinfo = new CrashInfo();
        crashinfo.setSdkInt(android.os.Build.VERSION.SDK_INT);
        crashinfo.setOsVersion(android.os.Build.VERSION.RELEASE);
        crashinfo.setLanguage(Locale.getDefault().getLanguage());
        j = getVersionCode(HairApp.initImageLoader());
        crashinfo.setVersionCode(j);
        crashinfo.setNetworkType(getNetworkType(HairApp.initImageLoader()));
        crashinfo.setDeviceInfo(parts[0]);
        crashinfo.setCrashReport(buildDeviceReport(s));
        // The version code is passed again so the stored trace is tied to the running app version.
        crashinfo.setStackTrace(j, s);
        long curTime = System.currentTimeMillis();
        crashinfo.setCrashTime(TimeUnit.MILLISECONDS.toSeconds(curTime));
        (new CrashInfoSQLiteHelper(HairApp.initImageLoader())).insert(crashinfo);
        return crashinfo;
    }

    public static String formatMoney(double d) {
        double d1;
        DecimalFormat decimalformat;
        d1 = 0.0D;
        decimalformat = new DecimalFormat("0.00");
        String s;
        try {
            // BigDecimal keeps the exact binary value, so 1.005 (really 1.00499...) formats as
            // "1.00", while 2.5 gives "2.50".
            s = decimalformat.format(new BigDecimal(d));
        } catch (Exception e) {
            // BigDecimal rejects NaN and infinities, so those inputs fall back to "0.00".
            s = decimalformat.format(d1);
        }
        return s;
    }

    public static String salutation(int i) {
        String s = "";
        // Only 1 and 2 have a suffix; any other value returns an empty string.
        switch (i) {
            case 1: {
                s += "\u5148\u751F";
                break;
            }
            case 2: {
                s += "\u5973\u58EB";
                break;
            }
        }
        return s;
    }

    public static String getDeviceId5(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("deviceId", 0);
        String s = sharedpreferences.getString("deviceId", null);
        // The first id found is saved under the "deviceId" preference, so later calls return it
        // without asking the telephony service again.
        if (TextUtils.isEmpty(s)) {
            try {
                s = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            } catch (Exception exception) {
                LogUtil.error(exception.getMessage());
            }
            if (TextUtils.isEmpty(s)) {
                // When the telephony id is missing or the call throws, a random UUID without
                // hyphens (32 hex characters) stands in and is saved for reuse.
                s = UUID.randomUUID().toString().replace("-", "");
            }
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("deviceId", s);
            // commit writes synchronously, so the stored id exists before the method returns.
            editor.commit();
        }
        return s;
    }

    public static String joinNames(List<? extends Object> list) {
        return joinFieldValues(list, "name");
    }

    public static String joinFieldValues(List<? extends Object> list, String s) {
        return joinFieldValuesWithSeparator(list, s, ",");
    }

    // Joins the value of the named field of each element, read by reflection.
    public static String joinFieldValuesWithSeparator(List<? extends Object> list, String s, String s1) {
        String s2;
        Object item;
        // A null or empty list yields an empty string before any reflection.
        if (list == null || list.size() == 0) {
            s2 = "";
        } else {
            Field field;
            boolean flag;
            StringBuilder stringbuilder;
            int i;
            int j;
            // Only fields declared on the first element's class are searched, so an inherited
            // field is not found and the method returns an empty string.
            Class<?> clazz = list.get(0).getClass();
            try {
                field = clazz.getDeclaredField(s);
            } catch (NoSuchFieldException e) {
                LogUtil.warn((new StringBuilder("no find field in list:")).append(list).append(" ").toString());
                return "";
            }
            flag = field.isAccessible();
            if (!flag) {
                field.setAccessible(true);
            }
            stringbuilder = new StringBuilder();
            j = list.size();
            for (i = 0; i < j; i++) {
                item = list.get(i);
                // This placeholder is appended when an element's class lacks the field or access
                // fails, so one bad element does not abort the join.
                Object value = "get Field data error";
                try {
                    value = field.get(item);
                } catch (IllegalArgumentException illegalargumentexception) {
                    illegalargumentexception.printStackTrace();
                } catch (IllegalAccessException illegalaccessexception) {
                    illegalaccessexception.printStackTrace();
                }
                stringbuilder.append(value);
                // The separator goes only between values, e.g. names "A" and "B" give "A,B".
                if (i < j - 1) {
                    stringbuilder.append(s1);
                }
            }
            // Restores the field's original accessibility after the loop.
            if (!flag) {
                field.setAccessible(false);
            }
            s2 = stringbuilder.toString();
        }
        return s2;
    }

    public static String md5Hex(byte[] bytes) {
        String s = "";

        try {
            // %032x pads leading zeros so the hex digest is always 32 characters; an empty string
            // is returned if MD5 is unavailable.
            s = String.format("%032x", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException nosuchalgorithmexception) {
            nosuchalgorithmexception.printStackTrace();
        }
        return s;
    }

    public static Date secondsToDate(long l) {
        return new Date(l * 1000L);
    }

    // Collects the app version and all Build fields once, for crash reports.
    public static void loadDeviceInfo() {
        // Runs only while the map is empty, so the fields are gathered once per process.
        if (deviceInfo.size() == 0) {
            try {
                PackageInfo packageinfo = HairApp.initImageLoader().getPackageManager()
                        .getPackageInfo(HairApp.initImageLoader().getPackageName(), 1);
                if (packageinfo != null) {
                    String s;
                    String s1;
                    if (packageinfo.versionName == null) {
                        s = "null";
                    } else {
                        s = packageinfo.versionName;
                    }
                    s1 = (new StringBuilder()).append(packageinfo.versionCode).append("")
                            .toString();
                    deviceInfo.put("versionName", s);
                    deviceInfo.put("versionCode", s1);
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.error(e.getMessage());
            }
            Field fields[] = Build.class.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                try {
                    field.setAccessible(true);
                    // Build's fields are static, so get(null) reads them; a null value makes
                    // toString throw, which is logged and that field skipped.
                    Object value = field.get(null);
                    deviceInfo.put(field.getName(), value.toString());
                } catch (Exception ex) {
                    LogUtil.error(ex.getMessage());
                }
            }
        }
    }

    public static void restartAppIfNeeded(Activity activity,
                                          Bundle bundle) {
        // Does nothing on the launcher screen or when ApiManager is already initialized, so a
        // normal run pays only this check.
        if (!(activity instanceof LauncherActivity)
                && (!ApiManager.getInstance(activity).isInitialized())) {
            try {
                LogUtil.info("application restart!!!");
                RequestUrl.init();
                // State must be restored from the saved bundle before initialize, so the manager
                // starts with the values it had before.
                ApiManager.getInstance(activity)
                        .restoreState(activity, bundle);

                ApiManager.getInstance(activity).initialize();

            } catch (Exception e) {
                // If reinitialising fails, the error is stored as a crash record and the app's
                // launch activity is started again with CLEAR_TOP.
                saveCrashInfo(e);
                Intent intent = activity
                        .getBaseContext()
                        .getPackageManager()
                        .getLaunchIntentForPackage(
                                activity.getBaseContext()
                                        .getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }

        }
    }

    public static void restartOnPermissionChange(Activity activity,
                                                 boolean permissionChanged) {
        // Continues when permissions changed or the app is in the foreground; returns only when
        // neither holds.
        if (!permissionChanged && !HairApp.getInstance().isForeground())
            return;
        Toast.makeText(activity, "系统权限发生变更,正在重启。", Toast.LENGTH_SHORT)
                .show();

        // The foreground flag is cleared before relaunch, so a second call without a permission
        // change returns early.
        HairApp.getInstance().setForeground(false);
        Intent i = activity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        activity.finish();

    }

    public static void restartAppWithState(Activity activity,
                                           Bundle bundle) {
        restartAppIfNeeded(activity, bundle);
    }

    public static void hideKeyboard(Context context, View view) {
        if (view != null)
            ((InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboardDelayed(final Context context,
                                           final EditText editText) {
        final Timer timer = new Timer();
        // The 100 ms delay gives the field time to attach before the keyboard is requested; run
        // cancels the timer so its thread ends after one firing.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                ((InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(editText, 0);

            }

        }, 100);
    }

    /**
     * The context must be an Activity, since it is cast to start the page for a result; the URL
     * travels in the "NAME" extra.
     */
    public static void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("NAME", url);
        ((Activity) context).startActivityForResult(intent, 9000);
    }

    /**
     * Same contract as openWebPage, but it opens the statement page.
     */
    public static void openReportPage(Context context, String url) {
        Intent intent = new Intent(context, StatementActivity.class);
        intent.putExtra("NAME", url);
        ((Activity) context).startActivityForResult(intent, 9000);
    }

    // Sets the list height to the sum of its measured rows, dividers and padding.
    public static void setListViewHeight(ListView listView) {
        int i;
        ListAdapter listadapter;
        i = 0;
        listadapter = listView.getAdapter();
        if (listadapter != null) {
            int j = listadapter.getCount();
            if (j > 0) {
                int total = 0;
                for (int k = 0; k < j; k++) {
                    // Each row is built through the adapter and measured with unspecified width
                    // and height, so rows report their natural size.
                    View view = listadapter.getView(k, null, listView);
                    view.measure(0, 0);
                    total += view.getMeasuredHeight() + listView
                            .getDividerHeight();
                }
                // A divider is counted after every row, e.g. 3 rows of 40 px with 1 px dividers
                // and 5 px padding each side give 3 * 41 + 10 = 133.
                i = listView.getPaddingBottom() + listView.getPaddingTop() + total;
            }

            // An empty adapter sets the height to 0; a null adapter leaves the layout untouched.
            ViewGroup.LayoutParams layoutparams = listView.getLayoutParams();
            layoutparams.height = i;
            listView.setLayoutParams(layoutparams);
        }
    }

    public static boolean isPhoneNumber(String phoneCode) {
        // Matches the whole string: 11 digits starting with 1 and then one of 3, 4, 5, 7 or 8, so
        // "13812345678" passes and "12812345678" fails.
        Pattern p = Pattern.compile("1[34578]{1}\\d{9}");
        if (phoneCode != null)
            return p.matcher(phoneCode).matches();
        else
            return false;

    }

    public static int getVersionCode(Context context) {
        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(e.getMessage());

        }
        // -1 signals that the package info could not be read.
        if (pi == null)
            return -1;
        return pi.versionCode;
    }

    public static String buildDeviceReport(String stackTraceString) {
        StringBuffer b = new StringBuffer();
        // Entries come out in HashMap order, one key=value line each, so loadDeviceInfo must run
        // first or the report holds only the trace.
        Iterator<Map.Entry<String, String>> iter = deviceInfo.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            b.append(((String) entry.getKey()) + "=" + ((String) entry.getValue())
                    + "\n");
        }
        return b.append("\n").append(stackTraceString).toString();
    }

    public static String getStackTraceString(Throwable throwable) {
        StringWriter se;
        PrintWriter writer;
        Throwable cause;
        se = new StringWriter();
        writer = new PrintWriter(se);
        throwable.printStackTrace(writer);
        Throwable current = throwable;
        // printStackTrace already includes the cause chain; each cause is then printed again as
        // its own trace.
        for (cause = current.getCause(); cause != null; cause = cause
                .getCause()) {
            cause.printStackTrace(writer);
        }
        writer.close();
        return se.toString();
    }

    public static String[] normalizeStrings(String[] strParams) {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < strParams.length; i++) {
            // Null and empty entries are skipped; a separator follows every kept entry except the
            // array's last slot.
            if (!"".equals(strParams[i]) && strParams[i] != null) {
                buff.append(strParams[i]);
                if (i != strParams.length - 1) {
                    buff.append(";");
                }
            }
        }
        if (buff.length() == 0) {
            return null;
        } else {
            String normalParam = buff.toString();
            // split drops trailing empty strings, so {"a", ""} gives "a;" and then {"a"}; entries
            // that contain ";" are split apart, and an all-empty input returns null.
            return normalParam.split(";");
        }
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();


        // With no active network the result is "unknown"; otherwise it is the platform's type
        // name, such as WIFI or MOBILE.
        if (ni == null) {
            return "unknown";
        }
        return ni.getTypeName();
    }

    public static String getFullImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        // RequestUrl is started lazily here when its base URL is still empty.
        if (TextUtils.isEmpty(RequestUrl.imageBaseUrl)) {
            RequestUrl.init();
        }
        // Full-size images use the stored path plus ".jpg", e.g. "a/b" becomes base + "a/b.jpg".
        return RequestUrl.imageBaseUrl + imageUrl + ".jpg";
    }

    public static String getThumbnailUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        if (TextUtils.isEmpty(RequestUrl.imageBaseUrl)) {
            RequestUrl.init();
        }
        // Thumbnails use the "_200.jpg" suffix on the same base.
        return RequestUrl.imageBaseUrl + imageUrl + "_200.jpg";
    }

    public static String getPreviewUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        if (TextUtils.isEmpty(RequestUrl.imageBaseUrl)) {
            RequestUrl.init();
        }
        // Returns the same "_200.jpg" URL as getThumbnailUrl.
        return RequestUrl.imageBaseUrl + imageUrl + "_200.jpg";
    }

    public static String getSexName(int gender) {

        String s = "";
        // Only 1 and 2 map to a label; any other value returns an empty string.
        switch (gender) {
            case 1: {
                s += "男";
                break;
            }
            case 2: {
                s += "女";
                break;
            }
        }
        return s;
    }
}

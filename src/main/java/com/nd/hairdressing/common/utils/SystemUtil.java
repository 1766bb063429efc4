/*
 * Static helpers over Android system services: the app's version code and manifest metadata, the
 * device's first non-loopback IP address, hiding the soft keyboard, starting an APK install,
 * screen size and foreground-task checks. The methods keep no shared state. The package, IP and
 * task lookups catch their failures and return a default (0, empty string, null or false);
 * installApk, the keyboard methods and getScreenSize let exceptions propagate. isAppOnTop calls
 * isTopActivity, which calls getTopTask.
 */
package com.nd.hairdressing.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.nd.hairdressing.util.LogUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public class SystemUtil {

	/**
	 * Returns the versionCode of this app's own package, or 0 when the package manager cannot find
	 * it.
	 */
	public static int getVersionCode(Context context) {

		int code = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			code = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * 获取手机内网ip地址
	 */
	public static String getIpAddress() {

		String ipaddress = "";
		try {
			// Walks every interface and every address on each one, returning the first
			// non-loopback address, which may be IPv4 or IPv6 depending on enumeration order; if
			// none is found or anything throws, the empty string is returned.
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface nif = en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress()) {
						ipaddress = ip.getHostAddress().toString();
						return ipaddress;
					}
				}
			}
		} catch (Exception ex) {
			LogUtil.logVerbose("WifiPreference IpAddress", ex.toString());
		}
		return ipaddress;
	}
	
	/**
	 * Reads a meta-data value from this app's manifest entry and returns its toString(), so an
	 * integer value 5 comes back as "5"; a missing key, absent metadata or failed lookup yields
	 * null.
	 */
	public static String getMetaData(Context context, String key) {
		PackageManager manager = context.getPackageManager();
		ApplicationInfo applicationInfo;
		Object value = null;
		try {
			applicationInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				value = applicationInfo.metaData.get(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			//nothing
		}
		return value == null ? null : value.toString();
	}

	public static void hideSoftKeyboard(Activity activity) {

		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The decor view's window token identifies the whole activity window; HIDE_NOT_ALWAYS
		// hides the keyboard unless it was shown with SHOW_FORCED.
		inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
			InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Same behaviour as hideSoftKeyboard under a second name.
	 */
	public static void hideSoftInput(Activity activity) {
		hideSoftKeyboard(activity);
	}

	public static boolean installApk(Context context, File apkFile) {

		boolean result = false;
		if (null != apkFile && apkFile.exists() && apkFile.isFile()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			// NEW_TASK is needed because context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			result = true;
		}
		return result;
	}

	public static int getScreenHeight(Context context) {

		return getScreenSize(context)[1];
	}

	/**
	 * Returns {width, height} in pixels for the default display, and getScreenHeight reads index
	 * 1. Below API 13 the deprecated getWidth/getHeight are used, because Display.getSize only
	 * exists from that level.
	 */
	@SuppressWarnings("deprecation")
	public static int[] getScreenSize(Context context) {

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int[] screenSize = new int[2];
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			screenSize[0] = windowManager.getDefaultDisplay().getWidth();
			screenSize[1] = windowManager.getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			windowManager.getDefaultDisplay().getSize(point);
			screenSize[0] = point.x;
			screenSize[1] = point.y;
		}
		return screenSize;
	}

	/**
	 * Asks for at most one running task and returns it, or null when the list is empty or the call
	 * throws, for example with a SecurityException.
	 */
	public static RunningTaskInfo getTopTask(Context context) {

		try {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningTaskInfo> tasks = manager.getRunningTasks(1);
			if (!CollectionUtils.isEmpty(tasks)) {
				return tasks.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * True only when the top task's top activity belongs to packageName; a missing task or top
	 * activity gives false.
	 */
	public static boolean isTopActivity(Context context, String packageName) {

		RunningTaskInfo info = getTopTask(context);
		boolean result = false;
		if (null != info && null != info.topActivity) {
			result = info.topActivity.getPackageName().equals(packageName);
		}
		return result;
	}

	public static boolean isAppOnTop(Context context) {

		return isTopActivity(context, context.getPackageName());
	}

	/**
	 * Tests FLAG_DEBUGGABLE in the named package's application flags; an unknown package or any
	 * exception gives false.
	 */
	public static boolean isPackageDebuggable(Context context, String packageName) {

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
				PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			}
		} catch (Exception e) {
		}
		return false;
	}

}

/*
 * Holds one crash record as a plain bean: CrashInfoSQLiteHelper fills it from a table row and
 * writes it back, and UploadCrashInfoService turns it into JSON. The stack hash is the only
 * derived field, built by setStackTrace through computeMd5.
 */
package com.nd.crashcollection.lib;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class CrashInfo {

	private int androidSdk;
	private String androidRelease;
	private String language;
	private int appVersion;
	private String networkType;
	private String crashType;
	private String crashInfo;
	private String crashStackMd5;//崩溃栈的md5值
	private long crashTime;

	/**
	 * Returns the MD5 as 32 hex digits, two per digest byte. The input bytes come from the
	 * platform default charset. If MD5 is unavailable, it prints the stack trace and returns "".
	 */
	private String computeMd5(String message, boolean isUpperCase) {
		String resultString = "";
		try {

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(message.getBytes());

			byte[] b = md.digest();

			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < b.length; i++) {
				// A Java byte is signed, so adding 256 maps -128..-1 to 128..255; for example,
				// byte -1 becomes 255 and prints "ff".
				int value = b[i];
				if (value < 0) {
					value += 256;
				}
				// Pads so that each byte takes two characters: 10 gives "0a", not "a".
				if (value < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(value));
			}
			resultString = sb.toString();
			//是否大写字母
			if (isUpperCase) {
				resultString = resultString.toUpperCase(Locale.getDefault());
			}

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return resultString;

	}

	public int getAndroidSdk() {
		return androidSdk;
	}

	/**
	 * The setter names differ from the fields they fill: setSdkInt sets androidSdk, setOsVersion
	 * sets androidRelease, setDeviceInfo sets crashType and setCrashReport sets crashInfo.
	 */
	public void setSdkInt(int androidSdk) {
		this.androidSdk = androidSdk;
	}

	/**
	 * Hashes "code:text" (Utils.saveCrashInfo passes the version code and the stack). For example,
	 * 2 and "at Foo" hash "2:at Foo", so the same text under another code gives another key. The
	 * stored hash is upper case.
	 */
	public void setStackTrace(int duplicateCount, String readyCrashInfoForMd5) {

		readyCrashInfoForMd5 = String.format(Locale.getDefault(), "%d:%s", duplicateCount, readyCrashInfoForMd5);
		crashStackMd5 = computeMd5(readyCrashInfoForMd5, true);

	}

	public void setCrashTime(long crashTime) {
		this.crashTime = crashTime;
	}

	public void setOsVersion(String androidRelease) {
		this.androidRelease = androidRelease;
	}

	public String getAndroidRelease() {
		return androidRelease;
	}

	public void setVersionCode(int appVersion) {
		this.appVersion = appVersion;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public int getAppVersion() {
		return appVersion;
	}

	public void setDeviceInfo(String crashType) {
		this.crashType = crashType;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setCrashReport(String crashInfo) {
		this.crashInfo = crashInfo;
	}

	public String getCrashType() {
		return crashType;
	}

	/**
	 * Stores the hash exactly as given, with no hashing; readCrashInfo uses it to restore a saved
	 * row.
	 */
	public void setCrashStackMd5(String crashStackMd5) {
		this.crashStackMd5 = crashStackMd5;
	}

	public String getCrashInfo() {
		return crashInfo;
	}

	public String getCrashStackMd5() {
		return crashStackMd5;
	}

	public long getCrashTime() {
		return crashTime;
	}
}

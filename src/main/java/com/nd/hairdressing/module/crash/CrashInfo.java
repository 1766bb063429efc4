/*
 * Holds one crash record as plain fields with getters and setters, which DatabaseHelper reads and
 * writes column by column. The only logic is updateCrashStackMd5, which hashes the app version
 * together with the stack trace into a hex MD5 string used as the duplicate key.
 */
package com.nd.hairdressing.module.crash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class CrashInfo {
    /**
     * HairErrorHandler.collectCrashInfo stores seconds since the epoch here, and DatabaseHelper
     * uses the value as the table's primary key.
     */
    private long crashTime = 0L;

    private int androidSdk = 0;

    private String androidRelease;

    private String language;

    private int appVersion = 0;

    private String networkType;

    private String crashType;

    private String crashInfo;

    private String crashStackMd5;

    /**
     * Returns the lowercase hex MD5 of str's bytes in the platform default charset, uppercased
     * when asked. If MD5 is unavailable it prints the error and returns the empty string.
     */
    private String computeMd5(String str, boolean upperCase) {
        String reStr = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte[] bytes = md5.digest();
            StringBuffer stringBuffer = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                int b = bytes[i];
                // A Java byte is signed, so adding 256 maps it into 0..255; for example, -1
                // becomes 255 and prints as "ff".
                if (b < 0) {
                    b += 256;
                }
                // Pads values below 16 so each byte always takes two hex digits; for example, 10
                // becomes "0a", which keeps the result at 32 characters.
                if (b < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(b));
            }
            reStr = stringBuffer.toString();
            if (upperCase) {
                reStr = reStr.toUpperCase(Locale.getDefault());
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return reStr;
    }

    public int getAndroidSdk() {
        return androidSdk;
    }

    public void setAndroidSdk(int androidSdk) {
        this.androidSdk = androidSdk;
    }

    public void updateCrashStackMd5(int appVersion, String stack) {
        // Hashes the text "version:stack", so for version 7 the input starts with "7:". The same
        // stack therefore counts as a new crash once the version changes.
        this.crashStackMd5 = computeMd5(String.format(Locale.getDefault(), "%d:%s", appVersion, stack), true);
    }

    public void setCrashTime(long crashTime) {
        this.crashTime = crashTime;
    }

    public void setAndroidRelease(String androidRelease) {
        this.androidRelease = androidRelease;
    }

    public String getAndroidRelease() {
        return this.androidRelease;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public int getAppVersion() {
        return this.appVersion;
    }

    public void setCrashType(String crashType) {
        this.crashType = crashType;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public void setCrashInfo(String crashInfo) {
        this.crashInfo = crashInfo;
    }

    public String getCrashType() {
        return this.crashType;
    }

    public void setCrashStackMd5(String crashStackMd5) {
        this.crashStackMd5 = crashStackMd5;
    }

    public String getCrashInfo() {
        return this.crashInfo;
    }

    public String getCrashStackMd5() {
        return this.crashStackMd5;
    }

    public long getCrashTime() {
        return this.crashTime;
    }
}

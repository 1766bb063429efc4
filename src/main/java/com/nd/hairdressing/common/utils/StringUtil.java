package com.nd.hairdressing.common.utils;

import java.text.DecimalFormat;

public final class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 两个字符串是否相同，两个都为null也算相同
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String defaultIfEmpty(String str, String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }

    public static String getOrDefault(String str, String defaultStr) {
        return str == null ? defaultStr : str;
    }

    public static double parseDouble(String str, double defaultValue) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String str, long defaultValue) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double toDouble(String str, double defaultValue) {
        return parseDouble(str, defaultValue);
    }

    public static int toInt(String str, int defaultValue) {
        return parseInt(str, defaultValue);
    }

    /**
     * 金额保留两位小数
     */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.00").format(money);
    }
}

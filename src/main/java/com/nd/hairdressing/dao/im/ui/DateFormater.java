/*
 * Formats numbers for display: a second count becomes a Chinese duration label, and an epoch value
 * in seconds or milliseconds becomes a yyyy-MM-dd date string.
 */
package com.nd.hairdressing.dao.im.ui;

import android.text.format.DateFormat;

import java.util.Date;

public final class DateFormater {
    /**
     * 时长
     *
     * @param sec 秒数
     */
    public static String formatDuration(int sec) {
        // For example, 125 seconds gives hour 0, minute 2 and second 5, so the result is "2分钟5秒".
        int hour = sec / 3600;
        int minute = sec / 60;
        int second = sec % 60;
        StringBuffer time = new StringBuffer("");
        if (hour != 0) {
            time.append(hour);
            time.append("小时");
        } else {
            if (minute > 0) {
                time.append(minute);
                time.append("分钟");
            }
            time.append(second);
            time.append("秒");
        }
        return time.toString();
    }

    /**
     * 时间
     *
     * @param secondOrMS 秒或毫秒
     */
    public static String formatDate(long secondOrMS) {
        // Values below 10000000000 are treated as seconds and multiplied by 1000, so 1500000000
        // and 1500000000000 give the same day.
        long ms = secondOrMS < 10000000000L ? secondOrMS * 1000 : secondOrMS;
        return DateFormat.format("yyyy-MM-dd", new Date(ms)).toString();
    }
}

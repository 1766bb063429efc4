/*
 * Converts between Unix-epoch seconds and date text, and formats durations and weekday labels.
 * Parsing builds a new SimpleDateFormat on each call and uses the default time zone. Formatting
 * goes through FastDateFormat with the default zone and locale. Methods that take seconds multiply
 * by 1000 before formatting.
 */
package com.nd.hairdressing.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.lang3.time.FastDateFormat;

public final class TimeUtil {
    public static long currentSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * The arithmetic is done in int and widened only on return, e.g. (1, 30) gives 60 * (60 + 30)
     * = 5400 seconds.
     */
    public static long hoursMinutesToSeconds(int i, int j) {
        return 60 * (i * 60 + j);
    }

    /**
     * Yields midnight of the given day in the default time zone, with milliseconds truncated to
     * whole seconds.
     */
    public static long parseDate(String s) throws ParseException {
        return (new SimpleDateFormat("yyyy-MM-dd")).parse(s).getTime() / 1000L;
    }

    public static long parseDateWithFormat(String s, String s1) throws ParseException {
        return (new SimpleDateFormat(s1)).parse(s).getTime() / 1000L;
    }

    public static String weekdayName(int i) {
        String as[] = new String[7];
        as[0] = "\u516d";
        as[1] = "\u65E5";
        as[2] = "\u4E00";
        as[3] = "\u4E8C";
        as[4] = "\u4E09";
        as[5] = "\u56DB";
        as[6] = "\u4E94";
        // The index is reduced modulo 7, so 7 and 0 select the same entry.
        return as[i % 7];
    }

    public static String formatDateTime(long l) {
        // FastDateFormat caches instances per pattern, so repeated calls reuse one formatter; null
        // zone and locale select the defaults.
        return FastDateFormat.getInstance("yyyy-MM-dd HH:mm", null, null).format(l * 1000L);
    }

    public static String formatSecondsWithPattern(long l, String s) {
        return FastDateFormat.getInstance(s, null, null).format(l * 1000L);
    }

    public static String formatDate(long l) {
        return FastDateFormat.getInstance("yyyy-MM-dd", null, null).format(l * 1000L);
    }

    public static String formatMillisWithPattern(long l, String s) {
        // Unlike the sibling formatters, this takes milliseconds and does not scale its argument.
        return FastDateFormat.getInstance(s, null, null).format(l);
    }

    public static String formatDateSlash(long l) {
        return FastDateFormat.getInstance("yyyy/MM/dd", null, null).format(l * 1000L);
    }

    /**
     * Formats seconds as hours and zero-padded minutes, dropping leftover seconds and never
     * wrapping hours: 3725 gives "1:02" and 90000 gives "25:00".
     */
    public static String formatDuration(long l) {
        long l1 = l / 3600L;
        long l2 = l % 3600L / 60L;
        if (l2 < 10L) {
            return l1 + ":0" + l2;
        }
        return l1 + ":" + l2;
    }
}

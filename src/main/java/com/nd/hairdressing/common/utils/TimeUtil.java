/*
 * Two static date helpers built on Calendar and SimpleDateFormat in the default time zone.
 */
package com.nd.hairdressing.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil
{
	/**
	 * get millisecond of the given day's last time (23:59:59) from 1970.1.1 on.
	 */
	public static long getEndOfDayMillis(int year, int month, int day)
	{
		Calendar calendar = Calendar.getInstance();
		// month is zero-based as in Calendar, so (y, 0, 1) means January 1st at 23:59:59.
		calendar.set(year, month, day, 23, 59, 59);
		return calendar.getTimeInMillis();
	}

	public static String formatTime(long time, String pattern)
	{
		// Builds a new formatter with the Chinese locale on each call.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}
}

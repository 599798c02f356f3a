package com.jaldara.lib.savefile.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of save files as text.
 */
public class DateUtil {

	private DateUtil() {
	}

	/**
	 * Year, month and day of c joined by separator, e.g. "20240131" for "".
	 */
	public static String getDate(Calendar c, String separator) {
		// Calendar.MONTH counts from 0, so January comes back as 0 and is printed as 01.
		return String.format(Locale.US, "%04d%s%02d%s%02d", c.get(Calendar.YEAR), separator, c.get(Calendar.MONTH) + 1, separator, c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Date and time of the given milliseconds, e.g. "2024-01-31 17:05".
	 */
	public static String converTime(long millis) {
		// Locale.US keeps the digits ASCII whatever the device language; the time zone is the
		// device default.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
	}

	/**
	 * Date of the given milliseconds, e.g. "2024-01-31".
	 */
	public static String converTime2(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
	}
}

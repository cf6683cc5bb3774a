package com.business.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * Current time in milliseconds, as text (used to make unique file names).
	 */
	public static String getTime() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * A count-down in milliseconds as "HH:mm:ss"; hours are not capped at 24 (16685000 gives
	 * "04:38:05").
	 */
	public static String getTime(long millis) {
		long seconds = Math.max(0, millis) / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
	}

	/**
	 * Current year, e.g. "2024".
	 */
	public static String getYear() {
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
	}

	/**
	 * Current month as two digits, e.g. "03".
	 */
	public static String getLongMonth() {
		return String.format(Locale.US, "%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
	}

	/**
	 * Current month as "yyyy-MM", e.g. "2024-03".
	 */
	public static String getThisMonth() {
		return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
	}

	/**
	 * "yyyy-MM" shown as "yyyy年MM月": "2024-03" gives "2024年03月". Other text is returned as is.
	 */
	public static String inflater(String date) {
		if (StringUtil.isEmpty(date)) {
			return date;
		}
		String[] parts = date.split("-");
		if (parts.length < 2) {
			return date;
		}
		return parts[0] + "年" + parts[1] + "月";
	}

	/**
	 * The current year and the two before it, oldest first, e.g. {"2022", "2023", "2024"}.
	 */
	public static String[] getLastYears() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String[] years = new String[3];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(year - years.length + 1 + i);
		}
		return years;
	}

	/**
	 * Month labels "1月" to "12月" (a number followed by one unit character).
	 */
	public static String[] getLastMonths() {
		String[] months = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = (i + 1) + "月";
		}
		return months;
	}
}

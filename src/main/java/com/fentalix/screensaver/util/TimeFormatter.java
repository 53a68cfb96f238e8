/*
 * Builds display strings from the current local time: a 24-hour "HH:mm" clock, and a line with the
 * month, day and weekday.
 */
package com.fentalix.screensaver.util;

import java.util.Calendar;

public final class TimeFormatter {
	public static String formatTime() {
		// The hour and minute are each padded to two digits, so 9:05 becomes "09:05".
		String hour = Integer.toString(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		if (hour.length() == 1) {
			hour = "0" + hour;
		}
		String min = Integer.toString(Calendar.getInstance().get(Calendar.MINUTE));
		if (min.length() == 1) {
			min = "0" + min;
		}
		return hour + ":" + min;
	}

	public static String formatDate() {
		// MONTH counts from zero, so 1 is added.
		String month = Integer.toString(
				(1 + Calendar.getInstance().get(Calendar.MONTH)));

		if (month.length() == 1) {
			month = "0" + month;
		}
		String day = Integer
				.toString(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		if (day.length() == 1) {
			day = "0" + day;
		}
		String week = null;
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so every case is covered and week
		// is never left null.
		switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
		case 1: {
			week = "星期日";
			break;
		}
		case 2: {
			week = "星期一";
			break;
		}
		case 3: {
			week = "星期二";
			break;
		}
		case 4: {
			week = "星期三";
			break;
		}
		case 5: {
			week = "星期四";
			break;
		}
		case 6: {
			week = "星期五";
			break;
		}
		case 7: {
			week = "星期六";
		}

		}

		// With month "03" and day "07", the text is the month, a marker, the day, a marker, two
		// spaces and the weekday name.
		return month + "月" + day + "日  " + week;
	}
}

package com.quarador.android.widget.lcalendar;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Chinese lunar date of a day for LKCalendar's cells: the month name on the first day of a lunar
 * month ("正月", "闰四月"), else the day name ("初二", "十五", "廿三").
 */
public class CalendarUtil {
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	private static final String[] TENS = { "初", "十", "廿", "三" };

	private final int month;
	private final int day;
	private final boolean leap;

	public CalendarUtil(Calendar calendar) {
		ChineseCalendar c = new ChineseCalendar(calendar.getTime());
		// ChineseCalendar months are 0-based, which matches MONTHS[0] for the first month.
		month = c.get(ChineseCalendar.MONTH);
		day = c.get(ChineseCalendar.DAY_OF_MONTH);
		leap = 1 == c.get(ChineseCalendar.IS_LEAP_MONTH);
	}

	@Override
	public String toString() {
		if (1 == day) {
			return (leap ? "闰" : "") + MONTHS[month] + "月";
		}
		if (10 == day) {
			return "初十";
		}
		if (20 == day) {
			return "二十";
		}
		if (30 == day) {
			return "三十";
		}
		// Days 1 to 29 other than the special cases. For example, 2 gives "初二", 15 gives "十五" and
		// 23 gives TENS[2] + DIGITS[2] = "廿三".
		return TENS[day / 10] + DIGITS[(day - 1) % 10];
	}
}

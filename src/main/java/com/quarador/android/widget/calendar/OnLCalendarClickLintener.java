package com.quarador.android.widget.calendar;

/**
 * Told by LCalendarView of a day click or long click (year, 1-based month, day, the day's sub
 * text) and of a month change.
 */
public interface OnLCalendarClickLintener {
	/**
	 * month is 1-based here, unlike java.util.Calendar.
	 */
	Object onLCalendarClick(int year, int month, int day, String data);

	Object onLCalendarLongClick(int year, int month, int day, String data);

	Object onLCalendarChangeMonth(int year, int month);
}

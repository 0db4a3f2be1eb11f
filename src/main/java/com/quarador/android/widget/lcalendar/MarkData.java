package com.quarador.android.widget.lcalendar;

/**
 * A number to show on one day of LKCalendar's month (for example unread items that day).
 */
public class MarkData {
	/**
	 * There are no setters; day and number are fixed at construction.
	 */
	private int day;
	private int number;

	public MarkData(int day, int number) {
		this.day = day;
		this.number = number;
	}

	public int getDay() {
		return day;
	}

	public int getNumber() {
		return number;
	}
}

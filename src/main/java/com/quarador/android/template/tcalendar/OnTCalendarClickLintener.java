/*
 * Callbacks for month changes, day clicks and long clicks on a calendar; TCalendarView ignores
 * every value they return.
 */
package com.quarador.android.template.tcalendar;

public interface OnTCalendarClickLintener {
	public Object onTCalendarChangeMonth(int year, int month);

	public Object onTCalendarClick(int year, int month, int day, String data);

	public Object onTCalendarLongClick(int year, int month, int day, String data);
}

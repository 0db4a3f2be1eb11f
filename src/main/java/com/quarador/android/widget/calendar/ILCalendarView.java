package com.quarador.android.widget.calendar;

import com.quarador.LEAP.Base.Objects.EntityBean;

/**
 * A month calendar: its data per month and month navigation.
 */
public interface ILCalendarView {
	void setMonthData(int year, int month, EntityBean monthData);

	void NextMonth();

	void PreMonth();

	void CurrentMonth();

	/**
	 * To be called when the owning screen is destroyed.
	 */
	void OnDestroy();
}

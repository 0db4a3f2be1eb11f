/*
 * Contract for a calendar view with month navigation, title visibility, per-month data and
 * teardown; TCalendarView implements it.
 */
package com.quarador.android.template.tcalendar;

import com.quarador.LEAP.Base.Objects.EntityBean;

public interface ITCalendarView {
	void setTitleVisibility(int visbile);

	void NextMonth();

	void PreMonth();

	void CurrentMonth();

	void OnDestroy();
	
	void setMonthData(int year, int month, EntityBean monthData);
}

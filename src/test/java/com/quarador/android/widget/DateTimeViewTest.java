/*
 * Robolectric tests of LDateTimeView and LKCalendar. A date value is rewritten in its pattern with
 * the suffix kept. Text that is no date is emptied when focus leaves, and a typed date becomes the
 * same Date. The calendar shows marks and day backgrounds on the cells of the given dates.
 */
package com.quarador.android.widget;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quarador.android.TestViews;
import com.quarador.android.widget.lcalendar.LKCalendar;
import com.quarador.android.widget.lcalendar.MarkData;

/** The date field of the gwbl tables: a value is shown in its pattern, and text that is no date is cleared when the field is left. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeViewTest {

	/** Types into the field's own edit box, as a user does. */
	private static void type(LDateTimeView date, String text) throws Exception {
		// The edit box is LEditTextView's private field _body_tv, reached by reflection so text
		// arrives as typing rather than through setValue.
		java.lang.reflect.Field f = LEditTextView.class.getDeclaredField("_body_tv");
		f.setAccessible(true);
		((android.widget.EditText) f.get(date)).setText(text);
	}

	@Test
	public void aDateIsNormalisedAndTextThatIsNoDateCleared() throws Exception {
		TestViews.Host host = TestViews.host();
		LDateTimeView date = new LDateTimeView(host);
		host.setContentView(date);
		// With type 1 the value reads as yyyy-MM-dd plus the suffix, as the assertions show.
		date.setShowDateTimeType(1);
		date.setSuffix(" 起");
		date.setValue("2024-1-5");
		// "2024-1-5" gains leading zeros and keeps the suffix; leaving the field then keeps a
		// valid value unchanged.
		assertEquals("2024-01-05 起", date.getValue());
		date.onLEditTextViewFocusChange(date, false);
		assertEquals("2024-01-05 起", date.getValue());

		date.setValue("2024-02-30");
		// February 30 is not rejected but rolls over: 2024 has 29 February days, so day 30 becomes
		// 1 March.
		assertEquals("2024-03-01 起", date.getValue());
		type(date, "明天");
		// Leaving the field with text that is no date clears the whole value, suffix included.
		date.onLEditTextViewFocusChange(date, false);
		assertEquals("", date.getValue());
	}

	@Test
	public void aTypedDateIsTheDateGiven() throws Exception {
		TestViews.Host host = TestViews.host();
		LDateTimeView date = new LDateTimeView(host);
		host.setContentView(date);
		date.setShowDateTimeType(1);
		type(date, "2024-03-05");
		date.onLEditTextViewFocusChange(date, false);
		// The expected Date is midnight of 5 March in the default time zone, as SimpleDateFormat
		// parses it.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2024-03-05"), date.getDate());
	}

	/** The cell of a shown date: page, content, row, column, then its inner layout. */
	private static android.view.ViewGroup day(LKCalendar calendar, String date) {
		// Searches the 6 × 7 month grid for the date string; the casts then walk the current
		// page's child 1 to row i, column j and the cell's first child, giving null if the date is
		// not shown.
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 7; j++)
				if (date.equals(calendar.getDate(i, j)))
					return (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) calendar
							.getCurrentView()).getChildAt(1)).getChildAt(i)).getChildAt(j)).getChildAt(0);
		return null;
	}

	@Test
	public void aCalendarShowsMarksAndDayBackgroundsBesideItsNumbers() throws Exception {
		TestViews.Host host = TestViews.host();
		LKCalendar calendar = new LKCalendar(host);
		calendar.init();
		host.setContentView(calendar);
		calendar.showCalendar(2024, 3);
		// MarkData(5, 2) puts a mark on a day by number; the last assertion shows day 5 of the
		// shown month gets it.
		calendar.setMarkDatas(java.util.Arrays.asList(new MarkData(5, 2)));
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
		calendar.addMark(f.parse("2024-03-09"), com.quarador.android.R.drawable.lkcalendar_number_bg);
		calendar.setCalendarDayBgColor(f.parse("2024-03-12"), com.quarador.android.R.drawable.lkcalendar_num_day_bg);
		// Child 1 of a cell is the mark view, which turns visible once the date is marked.
		assertEquals(android.view.View.VISIBLE, day(calendar, "2024-03-09").getChildAt(1).getVisibility());
		// The day background is checked by the resource id its drawable was created from.
		assertEquals(com.quarador.android.R.drawable.lkcalendar_num_day_bg,
				org.robolectric.Shadows.shadowOf(day(calendar, "2024-03-12").getBackground()).getCreatedFromResId());
		assertEquals(android.view.View.VISIBLE, day(calendar, "2024-03-05").getChildAt(1).getVisibility());
	}
}

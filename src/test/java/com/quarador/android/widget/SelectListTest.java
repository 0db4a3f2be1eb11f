package com.quarador.android.widget;

import static org.junit.Assert.*;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarador.LEAP.BO.Extend.leapcodevalue;
import com.quarador.android.R;
import com.quarador.android.TestViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The code list drop-down of the gwbl tables: picking an item shows it and tells the table. */
@RunWith(RobolectricTestRunner.class)
public class SelectListTest {
	private String picked;

	private static leapcodevalue code(String id, String value) {
		leapcodevalue c = new leapcodevalue();
		c.setcodeid(id);
		c.setcodevalue(value);
		return c;
	}

	@Test
	public void pickingAnItemShowsItAndTellsTheListener() {
		TestViews.Host host = TestViews.host();
		LSelectListView view = new LSelectListView(host);
		host.setContentView(view);
		view.setLeapcodevalues(new leapcodevalue[] { code("1", "Annual leave"), code("2", "Sick leave") });
		view.setSetData(true);
		view.refresh();
		view.setiSelectListListener(new ISelectListListener() {
			public void setOnSelectList(String value, int index) {
				picked = value + "/" + index;
			}
		});
		view.findViewById(R.id.lselectlistview_conent_layout).performClick();
		LinearLayout items = (LinearLayout) ((ScrollView) org.robolectric.Shadows.shadowOf(host.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
		assertEquals(2, items.getChildCount());
		items.getChildAt(1).performClick();
		assertEquals("Sick leave/2", picked);
		assertEquals("2", view.getCurrentIndex());
		assertEquals("Sick leave", ((TextView) view.findViewById(R.id.lselectlistview_content)).getText().toString());
	}
}

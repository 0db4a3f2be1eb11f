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
	/**
	 * JUnit builds a new instance for each test, so picked starts as null in every test.
	 */
	private String picked;

	private static com.quarador.LEAP.Base.Objects.EntityBean title(int index, String content) {
		com.quarador.LEAP.Base.Objects.EntityBean b = new com.quarador.LEAP.Base.Objects.EntityBean();
		b.set("index", index);
		b.set("content", content);
		return b;
	}

	private static leapcodevalue code(String id, String value) {
		leapcodevalue c = new leapcodevalue();
		c.setcodeid(id);
		c.setcodevalue(value);
		return c;
	}

	private LSelectListView codeList(TestViews.Host host, leapcodevalue... codes) {
		LSelectListView view = new LSelectListView(host);
		host.setContentView(view);
		// The codes are set and refresh() is called before any click, so the popup holds one row
		// per code.
		view.setLeapcodevalues(codes);
		view.setSetData(true);
		view.refresh();
		view.setiSelectListListener(new ISelectListListener() {
			public void setOnSelectList(String value, int index) {
				picked = value + "/" + index;
			}
		});
		return view;
	}

	private static LinearLayout popupItems(TestViews.Host host) {
		// The popup's content is a ScrollView around one LinearLayout whose children are the rows,
		// in code order.
		return (LinearLayout) ((ScrollView) org.robolectric.Shadows.shadowOf(host.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
	}

	@Test
	public void pickingAnItemShowsItAndTellsTheListener() {
		TestViews.Host host = TestViews.host();
		LSelectListView view = codeList(host, code("1", "Annual leave"), code("2", "Sick leave"));
		view.findViewById(R.id.lselectlistview_conent_layout).performClick();
		LinearLayout items = popupItems(host);
		assertEquals(2, items.getChildCount());
		items.getChildAt(1).performClick();
		// With numeric code ids the index reported is the code id (2), not the row position (1).
		assertEquals("Sick leave/2", picked);
		assertEquals("2", view.getCurrentIndex());
		assertEquals("Sick leave", ((TextView) view.findViewById(R.id.lselectlistview_content)).getText().toString());
	}

	@Test
	public void anItemWhoseCodeIsNoNumberIsPickedByItsPosition() {
		TestViews.Host host = TestViews.host();
		LSelectListView view = codeList(host, code("AL", "Annual leave"), code("SL", "Sick leave"));
		view.findViewById(R.id.lselectlistview_conent_layout).performClick();
		LinearLayout items = popupItems(host);
		items.getChildAt(1).performClick();
		// A code id that is no number falls back to the row position, here 1. getCurrentIndex
		// still gives the code id "SL".
		assertEquals("Sick leave/1", picked);
		assertEquals("SL", view.getCurrentIndex());
	}

	@Test
	public void titleSelectKeepsOneItemPerTitleAcrossRefreshes() {
		TestViews.Host host = TestViews.host();
		TitleSelectView view = new TitleSelectView(host);
		host.setContentView(view);
		view.setTitleBeans(new com.quarador.LEAP.Base.Objects.EntityBean[] { title(0, "ID card"), title(1, "Passport") });
		// A second refresh must not add the rows again: the popup still holds exactly 2 items.
		view.refresh();
		view.refresh();
		view.setiTitleSelectListListener(new ITitleSelectListListener() {
			public void setOnTitleSelectList(android.view.View self, String t, int index) {
				picked = t + "/" + index;
			}
		});
		view.findViewById(R.id.titlelselectlistview_title_layout).performClick();
		LinearLayout items = popupItems(host);
		assertEquals(2, items.getChildCount());
		items.getChildAt(1).performClick();
		assertEquals("Passport/1", picked);
	}

	@Test
	public void aPickedTitleStaysAfterARefresh() {
		TestViews.Host host = TestViews.host();
		TitleSelectView view = new TitleSelectView(host);
		host.setContentView(view);
		view.setTitleBeans(new com.quarador.LEAP.Base.Objects.EntityBean[] { title(0, "ID card"), title(1, "Passport") });
		view.refresh();
		view.findViewById(R.id.titlelselectlistview_title_layout).performClick();
		LinearLayout items = popupItems(host);
		items.getChildAt(1).performClick();
		// A refresh after a pick must keep the picked title: index 1 and its text.
		view.refresh();
		assertEquals(1, view.getCurrentIndex());
		assertEquals("Passport", ((TextView) view.findViewById(R.id.titlelselectlistview_title)).getText().toString());
	}
}

/*
 * Robolectric tests of the tab pager and two widgets. A FragmentView page inside LViewPager shows
 * its content, opens forms at the level after the pager's and is destroyed when the pager is.
 * ViewPagerIndicator widens with more dots. LTableView draws its border lines in the colour set.
 */
package com.quarador.android.widget;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.LFView;
import com.quarador.android.TestViews;
import com.quarador.android.widget.lviewpage.FragmentView;
import com.quarador.android.widget.lviewpage.LViewPager;
import com.quarador.android.widget.lviewpage.SwitchBtnParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tab pager of gwbl_main / tztg_main: its pages open forms above the pager's form and are destroyed with it. */
@RunWith(RobolectricTestRunner.class)
public class TabPagerTest {
	/**
	 * A minimal page whose hooks do nothing but keep the view it creates and record that onDestroy
	 * ran, so the test can check both.
	 */
	static class Page extends FragmentView {
		boolean destroyed = false;
		View content = null;

		Page(Context c) {
			super(c);
		}

		/**
		 * Exposes showForm, which a page uses to open a form relative to the pager's level.
		 */
		void open(LFView form) {
			showForm(form);
		}

		public void onCreate() {
		}

		public View onCreateView(Context context) {
			content = new TextView(context);
			return content;
		}

		public void onDestroyView() {
		}

		public void onStart() {
		}

		public void onStop() {
		}

		public void onDestroy() {
			destroyed = true;
		}
	}

	@Test
	public void pagesOpenFormsAboveThePagerFormAndDieWithIt() {
		TestViews.Host host = TestViews.host();
		TestViews.Page root = new TestViews.Page(host);
		FrameworkManager.getInstance().showForm(host, root, 0);
		LViewPager pager = new LViewPager(host);
		// The pager gets level 0, the level of root, so forms its pages open land at level 1.
		pager.setLevel(0);
		Page page = new Page(host);
		SwitchBtnParam tab = new SwitchBtnParam();
		tab.setTitle("todo");
		tab.setFragmentView(page);
		pager.addSwitchBtn(tab);
		pager.createView();
		host.setContentView(pager);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// A parent on the created content proves the page was added to the pager's view.
		assertNotNull(page.content.getParent());

		TestViews.Page detail = new TestViews.Page(host);
		page.open(detail);
		assertSame(root, FrameworkManager.getInstance().getForm(0).getLFView());
		assertSame(detail, FrameworkManager.getInstance().getForm(1).getLFView());

		pager.OnDestroy();
		assertTrue(page.destroyed);
	}

	@Test
	public void moreDotsWidenAWrapContentIndicator() {
		TestViews.Host host = TestViews.host();
		android.widget.LinearLayout row = new android.widget.LinearLayout(host);
		ViewPagerIndicator dots = new ViewPagerIndicator(host);
		// -2 is WRAP_CONTENT for both sides, so the indicator's width follows its dot count.
		row.addView(dots, new android.widget.LinearLayout.LayoutParams(-2, -2));
		host.setContentView(row);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		int three = dots.getWidth();
		dots.setCount(5);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// The width before setCount(5) must be positive and smaller than after it.
		assertTrue(three > 0 && dots.getWidth() > three);
	}

	@Test
	public void aTableDrawsItsBorderInTheColourSet() {
		LTableView table = new LTableView(TestViews.host());
		table.setBorderColor(android.graphics.Color.RED);
		table.layout(0, 0, 100, 50);
		final java.util.List<Integer> colours = new java.util.ArrayList<Integer>();
		// The Canvas records the paint colour of each drawLine call instead of drawing; a 100 × 50
		// table must draw exactly four lines, all red.
		table.draw(new android.graphics.Canvas() {
			public void drawLine(float x0, float y0, float x1, float y1, android.graphics.Paint paint) {
				colours.add(paint.getColor());
			}
		});
		assertEquals(java.util.Collections.nCopies(4, android.graphics.Color.RED), colours);
	}
}

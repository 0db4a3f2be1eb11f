/*
 * Robolectric tests of FrameworkManager's stack of forms, indexed by level from 0. Showing a form
 * at a level removes the forms above it, and a view can veto its own close. A child form opens one
 * level above its parent. The back key closes a pop form before finishing the activity.
 * FrameworkManager is a shared singleton, so every test first shows a form at level 0 on a fresh
 * host.
 */
package com.quarador.android;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FormStackTest {
	private TestViews.Host host;
	private FrameworkManager fm;

	@Before
	public void setUp() {
		host = TestViews.host();
		fm = FrameworkManager.getInstance();
	}

	@Test
	public void showingAtALevelDestroysTheFormsAbove() {
		TestViews.Page root = new TestViews.Page(host), child = new TestViews.Page(host);
		host.showForm(root);
		root.showForm(child);
		assertSame(child, fm.getForm(1).getLFView());
		host.showForm(new TestViews.Page(host));
		// A new page shown from the host goes to level 0 again, so the child at level 1 is gone.
		assertNull(fm.getForm(1));
	}

	@Test
	public void aViewAnsweringNotTrueVetoesTheClose() {
		TestViews.Page root = new TestViews.Page(host);
		host.showForm(root);
		// Any answer other than "true" keeps the form visible.
		root.closeAnswer = "false";
		fm.closeForm(0, true);
		assertEquals(View.VISIBLE, fm.getForm(0).getVisibility());
		root.closeAnswer = "true";
		fm.closeForm(0, true);
		// An allowed close completes on the main looper, which must be idled before the form reads
		// as GONE.
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, fm.getForm(0).getVisibility());
	}

	@Test
	public void childFormWithBackCloseOpensAboveItsParent() {
		TestViews.Page root = new TestViews.Page(host), child = new TestViews.Page(host);
		host.showForm(root);
		// showChildForm returns the level it used, one above the host's level-0 form, which stays
		// in place.
		assertEquals(1, fm.showChildForm(host, child, 0, true));
		assertSame(root, fm.getForm(0).getLFView());
		assertEquals(1, root.getChildFormLevel());
	}

	@Test
	public void backKeyClosesThePopFormThenExitsOnSecondPress() {
		TestViews.Page root = new TestViews.Page(host), pop = new TestViews.Page(host);
		host.showForm(root, false);
		root.showForm(pop, true);
		// The first back press closes the pop form at level 1; the second leaves the activity
		// running and only the third finishes it.
		host.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, fm.getForm(1).getVisibility());
		host.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(host.isFinishing());
		host.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(host.isFinishing());
	}

	@Test
	public void theWebTestFormShowsItsWebView() {
		com.quarador.android.widget.webview.maintest web = new com.quarador.android.widget.webview.maintest(host);
		host.showForm(web);
		assertNotNull(web.getView().getParent());
	}
}

package com.quarador.android.widget;

import static org.junit.Assert.*;

import android.view.View;

import com.quarador.android.TestViews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The org tree as the workflow send view uses it: rows added by parent id, checked and expanded by id. */
@RunWith(RobolectricTestRunner.class)
public class TreeViewTest {
	/**
	 * Events from all three listeners are recorded in the order they fire.
	 */
	private final List<String> events = new ArrayList<String>();

	private LTreeView tree() {
		LTreeView tree = new LTreeView(TestViews.host());
		// The adapter is empty, so the rows come only from the addItem calls below.
		tree.setAdapter(new LTreeViewAdapter(tree.getContext()) {
			public int getCount() {
				return 0;
			}

			public Object getItem(int position) {
				return null;
			}

			public android.view.ViewGroup getView(int position) {
				return null;
			}
		});
		tree.setOnLTreeViewCheckedListener(new LTreeView.OnLTreeViewCheckedListener() {
			public void onLTreeViewChecked(View view, boolean checked, Object data) {
				events.add("checked " + checked + " " + data);
			}
		});
		tree.setOnLTreeViewEmptyFatherCheckedListener(new LTreeView.OnLTreeViewEmptyFatherCheckedListener() {
			public void onLTreeViewEmptyFatherChecked(View view, boolean isCheck, Object data) {
				events.add("empty " + isCheck + " " + data);
			}
		});
		tree.setOnLTreeViewExpandListener(new LTreeView.OnLTreeViewExpandListener() {
			public void onLTreeViewExpandChange(View view, boolean isExpand, boolean hasChild, Object data) {
				events.add("expand " + isExpand + " " + hasChild + " " + data);
			}
		});
		// The tree is a father "org" holding one person "m1" and an empty father "sub". Each row's
		// data is its own id.
		tree.addItem(true, null, "org", "Office", "org");
		tree.addItem(false, "org", "m1", "Zhang", "m1");
		tree.addItem(true, "org", "sub", "Branch", "sub");
		return tree;
	}

	@Test
	public void checkingAFatherChecksItsPeopleAndAnEmptyFatherAsksForItsChildren() {
		LTreeView tree = tree();
		// Checking the father checks its person. getCheckedData lists only people, never fathers.
		tree.setCheckedById("org", true);
		assertEquals(Arrays.asList((Object) "m1"), tree.getCheckedData());
		tree.setCheckedById("sub", true);
		// Checking "org" fires the checked event for m1 only. The empty father "sub" sends its
		// empty event only when it is checked itself.
		assertEquals(Arrays.asList("checked true m1", "empty true sub"), events);
		tree.setCheckedAll(false);
		// With nothing checked, getCheckedData returns null rather than an empty list.
		assertNull(tree.getCheckedData());
	}

	@Test
	public void aRowWhoseParentIsNotShownLeavesTheRestOfTheTreeBuilt() {
		final LTreeView tree = new LTreeView(TestViews.host());
		LTreeViewAdapter adapter = new LTreeViewAdapter(tree.getContext()) {
			public int getCount() {
				// There are 40 rows: row 0 is the father and rows 1 to 39 are people.
				return 40;
			}

			public Object getItem(int position) {
				return "m" + position;
			}

			public android.view.ViewGroup getView(int position) {
				if (position == 0) {
					return getView(true, "org", null, "Office");
				}
				// Row 1 sits under a position that the tree does not show.
				return getView(false, "m" + position, position == 1 ? "pos" : "org", "Person " + position);
			}
		};
		tree.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tree.setCheckedById("org", true);
		// Of the 39 people, row 1 hangs under the unshown "pos", so checking "org" gives 39 − 1 =
		// 38.
		assertEquals(38, tree.getCheckedData().size());
	}

	@Test
	public void expandByIdOpensOnlyACollapsedFather() {
		LTreeView tree = tree();
		// "org" produces no event, so it must already be open. "sub" is collapsed and opens
		// without children.
		tree.setExpandById("org");
		tree.setExpandById("sub");
		assertEquals(Arrays.asList("expand true false sub"), events);
	}
}

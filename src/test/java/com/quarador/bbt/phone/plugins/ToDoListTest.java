package com.quarador.bbt.phone.plugins;

import static com.quarador.bbt.phone.plugins.DocsSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.widget.lviewpage.LViewPager;
import com.quarador.android.workflow.LWFlowView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.gwbl.gwbl_NotComplete_view;
import com.quarador.bbt.phone.plugins.gwbl.gwbl_main;
import com.quarador.bbt.phone.plugins.gwbl.myAdapter;

/**
 * The to-do list: its paging, the home badge, and opening an item.
 */
@RunWith(RobolectricTestRunner.class)
public class ToDoListTest {
	private DocsSupport s;

	@After
	public void stop() {
		s.close();
	}

	@Test
	public void readsTenAPagePullsTheNextKeepsTheBadgeAndOpensAnItem() throws Exception {
		// zhangsan's 2 open steps and 10 copies: a full first page and a short second.
		s = new DocsSupport(withCopies("steps", st -> "zhangsan".equals(st.get("owner")) && "0".equals(st.get("stepType")), 10));

		View home = s.home();
		TextView badge = (TextView) home.findViewById(R.id.mainpage_create_waitoffice_num);
		// The badge counts all 12 open steps, not only the first page's 10.
		waitUntil(() -> "12".equals(badge.getText().toString()));
		home.findViewById(R.id.mainpage_create_deal_layout).performClick();
		gwbl_main gwbl = (gwbl_main) screen();
		LViewPager pager = (LViewPager) gwbl.getView().findViewById(R.id.gwbl_lviewpager);
		waitUntil(() -> count(pager) == 10);
		((gwbl_NotComplete_view) pager.getSwitchBtnList().get(0).getFragmentView()).pullToRefreshListViewChangePage();
		int all = 12;
		waitUntil(() -> count(pager) == all);
		Set<String> stepIds = new HashSet<String>();
		// Collecting step ids checks that the second page repeats no row of the first.
		for (EntityBean b : ((myAdapter) list(pager)).getBeans()) {
			stepIds.add(b.getString("LWFP_STEP_HSID"));
		}
		assertEquals(all, stepIds.size());
		// A row missing LWFP_STEP_HSID would add null and still pass the size check, so null is
		// tested too.
		assertFalse(stepIds.contains(null));
		// Paging must leave the badge unchanged.
		assertEquals("12", badge.getText().toString());

		List<ListView> lists = new ArrayList<ListView>();
		lists(pager, lists);
		ListView lv = lists.get(0);
		// Position 1 must open a workflow view.
		lv.performItemClick(lv, 1, 1);
		assertTrue(top() instanceof LWFlowView);
	}
}

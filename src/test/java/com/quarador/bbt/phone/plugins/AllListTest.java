package com.quarador.bbt.phone.plugins;

import static com.quarador.bbt.phone.plugins.DocsSupport.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quarador.android.widget.lviewpage.LViewPager;
import com.quarador.android.workflow.LWFlowView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.gwbl.gwbl_main;

/** gwbl_main's 全部 page lists the steps the user has handled and opens one. */
@RunWith(RobolectricTestRunner.class)
public class AllListTest {
	private DocsSupport s;

	@After
	public void stop() {
		s.close();
	}

	@Test
	public void listsTheHandledStepsAndOpensOne() throws Exception {
		s = new DocsSupport(null);
		gwbl_main gwbl = new gwbl_main(s.host);
		s.show(gwbl);
		LViewPager pager = (LViewPager) gwbl.getView().findViewById(R.id.gwbl_lviewpager);
		pager.setViewPagerCurrentItem(1);
		List<ListView> lists = new ArrayList<ListView>();
		// The 全部 page builds its list when shown. This waits until the pager holds two ListViews
		// and the second has one row.
		waitUntil(() -> lists(pager, lists) == 2 && count(lists.get(1)) == 1);
		ListView all = lists.get(1);
		// count reads the adapter with the header stripped, but item positions count the header,
		// so the one row is at position 1.
		all.performItemClick(all, 1, 1);
		// The step opens as the form at level 1, above gwbl_main.
		LWFlowView flow = (LWFlowView) top();
		waitUntil(() -> FormTablesTest.shows(flow.getView(), "办公设备采购合同"));
	}
}

package com.quarador.bbt.phone.plugins.tbsy;

import static com.quarador.bbt.phone.plugins.tbsy.TbsyTesting.waitUntil;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FrameworkManager;
import com.quarador.android.TestViews;
import com.quarador.android.listview_library_refrush.PullToRefreshListView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.bbt.phone.R;
import com.quarador.stubserver.StubServer;

/** 历史保单 against the stand-in server: a filtered search keeps its filter on the next page. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPagingTest {
	private StubServer server;

	@After
	public void stop() {
		FrameworkManager.getInstance().destroyAllForm(); // the forms go while their context lives
		server.stop();
	}

	@Test
	public void theNextPageKeepsTheFilter() throws Exception {
		TestViews.Host host = TestViews.host();
		// zhangsan gets 12 policies of 李雷 besides his own one of 周强.
		server = TbsyTesting.signIn(TbsyTesting.data(policies -> {
			// The last policy owned by u-zhangsan is the template. Without one, copying a null map
			// throws.
			Map mine = null;
			for (Map p : policies) {
				mine = "u-zhangsan".equals(p.get("userid")) ? p : mine;
			}
			for (int i = 0; i < 12; i++) {
				Map p = new LinkedHashMap(mine);
				p.put("id", "pol-ll-" + i);
				p.put("sname", "李雷");
				// Each copy gets its own safeno and createtime so the rows stay distinct.
				p.put("safeno", "P3000" + (10 + i));
				p.put("createtime", "2024-06-" + (10 + i) + " 09:00:00");
				policies.add(p);
			}
		}));

		com.quarador.bbt.phone.plugins.tbsy.cxls.main history = new com.quarador.bbt.phone.plugins.tbsy.cxls.main(host);
		FrameworkManager.getInstance().showForm(host, history, 1);
		View v = history.getView();
		PullToRefreshListView list = (PullToRefreshListView) v.findViewById(R.id.tbsy_cxls_listview);
		waitUntil(() -> list.getVisibility() == View.VISIBLE); // today's records (none) are in

		((LEditTextView) v.findViewById(R.id.tbsy_cxls_tbr)).setValue("李雷");
		v.findViewById(R.id.tbsy_cxls_search_btn).performClick();
		Adapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
		// The first page holds 10 rows, so 12 matches leave 2 for the next page.
		waitUntil(() -> rows.getCount() == 10);
		Thread.sleep(200); // the rows come before the worker's "done" message, which frees the next search
		ShadowLooper.idleMainLooper();
		// Called directly, as pulling past the end of the list would.
		history.pullToRefreshListViewChangePage();
		waitUntil(() -> rows.getCount() > 10);
		assertEquals(12, rows.getCount());
		// Every row, including the second page's, must still match the name. So the next-page
		// request has to carry the filter.
		for (int i = 0; i < rows.getCount(); i++) {
			assertEquals("李雷", ((EntityBean) rows.getItem(i)).getString("sname"));
		}
	}

	@Test
	public void aSearchPressedWhileTodaysLoadRunsIsNotLost() throws Exception {
		TestViews.Host host = TestViews.host();
		server = TbsyTesting.signIn(TbsyTesting.data(policies -> {})); // zhangsan's one policy, of 周强, is not from today
		com.quarador.bbt.phone.plugins.tbsy.cxls.main history = new com.quarador.bbt.phone.plugins.tbsy.cxls.main(host);
		FrameworkManager.getInstance().showForm(host, history, 1); // today's load starts
		View v = history.getView();
		((LEditTextView) v.findViewById(R.id.tbsy_cxls_tbr)).setValue("周强");
		// Pressed before today's load has finished. The search result must not be dropped or
		// overwritten by that load.
		v.findViewById(R.id.tbsy_cxls_search_btn).performClick();
		PullToRefreshListView list = (PullToRefreshListView) v.findViewById(R.id.tbsy_cxls_listview);
		Adapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
		// One row, the policy of the searched name.
		waitUntil(() -> rows.getCount() == 1);
		assertEquals("周强", ((EntityBean) rows.getItem(0)).getString("sname"));
	}
}

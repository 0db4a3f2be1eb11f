package com.quarador.bbt.phone.plugins;

import static com.quarador.bbt.phone.plugins.DocsSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.quarador.android.widget.LEditTextView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.search.main;

/**
 * Policy search paging and filtering.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private DocsSupport s;

	@After
	public void stop() {
		s.close();
	}

	@Test
	public void policySearchFiltersAndPages() throws Exception {
		// zhangsan's policy and 11 copies: 12 rows, 10 a page.
		s = new DocsSupport(withCopies("policies", p -> "u-zhangsan".equals(p.get("userid")), 11));
		main search = new main(s.host);
		s.show(search);
		View v = search.getView();
		View find = v.findViewById(R.id.gwbl_search_btn);
		find.performClick();
		// The first page holds 10 of the 12 rows, and no toast has been shown yet.
		waitUntil(() -> count(v) == 10 && v.findViewById(R.id.search_progressBar_layout).getVisibility() == View.GONE);
		assertNull(ShadowToast.getTextOfLatestToast());
		search.pullToRefreshListViewChangePage();
		// The second page adds the last 2, then the all-loaded toast appears.
		waitUntil(() -> count(v) == 12 && "已全部加载完毕···".equals(ShadowToast.getTextOfLatestToast()));

		((LEditTextView) v.findViewById(R.id.gwbl_search_bdh)).setValue("不存在");
		// A form number that matches nothing must empty the list to 0.
		find.performClick();
		waitUntil(() -> count(v) == 0 && v.findViewById(R.id.search_progressBar_layout).getVisibility() == View.GONE);
	}
}

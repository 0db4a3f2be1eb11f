package com.quarador.bbt.phone.plugins;

import static com.quarador.bbt.phone.plugins.DocsSupport.*;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quarador.android.workflow.LWFlowView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.gwcx.main;

@RunWith(RobolectricTestRunner.class)
public class DocumentQueryTest {
	private DocsSupport s;

	@After
	public void stop() {
		s.close();
	}

	@Test
	public void aTitleFindsTheDocumentsWithoutTheOwnerMatchingItAndARowOpensOne() throws Exception {
		s = new DocsSupport(null);
		main gwcx = new main(s.host);
		s.show(gwcx);
		View v = gwcx.getView();
		((EditText) v.findViewById(R.id.gwcx_wjbt)).setText("合同");
		v.findViewById(R.id.gwcx_query_bt).performClick();
		// Exactly one document in the data has 合同 in its title.
		waitUntil(() -> count(v) == 1);
		ListView rows = (ListView) v.findViewById(R.id.gwcx_lListView);
		rows.performItemClick(rows, 0, 0);
		// The document opens as the form above the query screen.
		LWFlowView doc = (LWFlowView) top();
		waitUntil(() -> FormTablesTest.shows(doc.getView(), "办公设备采购合同"));
		// Opened from a query, the document offers neither 保存 nor 发送.
		assertFalse(find(doc.getView(), "保存").isShown() || find(doc.getView(), "发送").isShown());
		((EditText) v.findViewById(R.id.gwcx_wjbt)).setText("没有这个标题");
		v.findViewById(R.id.gwcx_query_bt).performClick();
		// The progress bar is checked too, so a count of 0 before the query's result arrives does
		// not end the wait early.
		waitUntil(() -> count(v) == 0 && v.findViewById(R.id.gwcx_progressBar_layout).getVisibility() == View.GONE);
	}
}

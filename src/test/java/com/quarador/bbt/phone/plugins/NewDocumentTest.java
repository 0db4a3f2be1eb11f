package com.quarador.bbt.phone.plugins;

import static com.quarador.bbt.phone.plugins.DocsSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quarador.android.workflow.LWFlowView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.createtransaction.main;

@RunWith(RobolectricTestRunner.class)
public class NewDocumentTest {
	private DocsSupport s;

	@After
	public void stop() {
		s.close();
	}

	@Test
	public void listsTheBusinessesOnceAndOpensTheStartFlowOfOne() throws Exception {
		s = new DocsSupport(null);
		main create = new main(s.host);
		s.show(create);
		ListView lv = (ListView) create.getView().findViewById(R.id.createtransaction_listview);
		waitUntil(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() > 1);
		int rows = lv.getAdapter().getCount();
		View progress = create.getView().findViewById(R.id.createtransaction_progressBar_layout);
		create.getView().findViewById(R.id.tztg_title_refresh_btn).performClick();
		waitUntil(() -> lv.getAdapter().getCount() > 0 && progress.getVisibility() == View.GONE);
		assertEquals(rows, lv.getAdapter().getCount());

		lv.performItemClick(lv, 1, 1);
		LWFlowView flow = (LWFlowView) top();
		assertTrue(flow.is_isstart());
		assertNotNull(flow.get_wfName());
	}
}

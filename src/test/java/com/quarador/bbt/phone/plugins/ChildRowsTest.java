package com.quarador.bbt.phone.plugins;

import static com.quarador.bbt.phone.plugins.DocsSupport.*;

import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quarador.android.workflow.LWFlowView;
import com.quarador.bbt.phone.R;

/** A travel request opened as the to-do list opens it shows the person rows of its detail list. */
@RunWith(RobolectricTestRunner.class)
public class ChildRowsTest {
	private DocsSupport s;

	@After
	public void stop() {
		s.close();
	}

	@Test
	public void anOpenedDocumentShowsItsChildRows() throws Exception {
		s = new DocsSupport(null);
		// Set as the to-do list sets them before showing. e-2 and s-4 must exist in the server's
		// data.
		LWFlowView doc = new LWFlowView(s.host);
		doc.setEntityId("e-2");
		doc.setStepHistoryId("s-4");
		doc.setType(1);
		doc.setOrgType(2);
		doc.setViewType(1);
		s.show(doc);
		waitUntil(() -> {
			ViewGroup rows = (ViewGroup) doc.getView().findViewById(R.id.gwbl_ccsq_sqxx_rymx_LChildTableView);
			// rows is null until the form's layout loads. The detail list must hold exactly one
			// person row showing that date.
			return rows != null && rows.getChildCount() == 1 && FormTablesTest.shows(rows, "2024-05-13");
		});
	}
}

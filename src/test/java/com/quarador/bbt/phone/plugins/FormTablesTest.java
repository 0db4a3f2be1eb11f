package com.quarador.bbt.phone.plugins;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.android.TestViews;
import com.quarador.android.widget.LSelectListView;
import com.quarador.bbt.phone.R;
import com.quarador.android.workflow.LWFlowTablePhone;

/** Each gwbl form table opens in the workflow screen's form body from its module path and gives its data back. */
@RunWith(RobolectricTestRunner.class)
public class FormTablesTest {
	/**
	 * Each name is opened as gwbl.table.<name>_Table in open, so every entry needs a class of that
	 * name.
	 */
	private static final String[] TABLES = { "CCSQ", "HTSP", "JBSQ", "LEAP", "LZSQ", "NBSXSQ", "RWGZ", "SXSSFXYQDSQ",
			"SXSYDKH", "SXSZZSQ", "TXSQ", "WCSQ", "WPSQ", "XMRWGZ", "YGRZ", "ZPLYSP", "ZPXQSQ", "ZZSQ" };

	/**
	 * Depth-first search of v and its descendants for a TextView whose text contains text.
	 * String.valueOf turns a null text into "null" instead of throwing.
	 */
	static boolean shows(View v, String text) {
		if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) {
			return true;
		}
		// instanceof is checked on every pass, so a view that is not a group skips the loop
		// without a cast failure.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private static LWFlowTablePhone open(TestViews.Host host, String table, EntityBean data) {
		return open(host, table, data, "", new EntityBean[0]);
	}

	/**
	 * The body gets its running data after init and is refreshed last. The checks that follow read
	 * the table that refresh builds from this module.
	 */
	private static LWFlowTablePhone open(TestViews.Host host, String table, EntityBean data, String options, EntityBean[] rows) {
		WMBModule module = new WMBModule();
		module.setModulePath("com.quarador.bbt.phone.plugins.gwbl.table." + table + "_Table");
		module.setModuleOptions(options);
		module.setData(data);
		module.setChildData(rows);
		WMBRunningData run = new WMBRunningData();
		run.setModule(module);
		LWFlowTablePhone body = new LWFlowTablePhone(host);
		body.init();
		body.setWmbRunningData(run);
		body.refresh();
		return body;
	}

	@Test
	public void everyTableShowsItsRecordAndGivesItBack() {
		TestViews.Host host = Robolectric.buildActivity(TestViews.Host.class).setup().get();
		for (String table : TABLES) {
			EntityBean data = new EntityBean();
			// Both spellings are set, so the code appears whichever key a table reads.
			data.set("eventcode", "EV-" + table);
			data.set("eventCode", "EV-" + table);
			data.set("registdate", "2024-05-06 09:00:00");
			data.set("createtime", "2024-05-06 09:00:00");
			LWFlowTablePhone body = open(host, table, data);
			assertTrue(table, body.isExist());
			assertTrue(table, shows(body, "EV-" + table));
			assertNotNull(table, body.getData());
			// These getters are only called to show they don't throw. Their results are not
			// asserted.
			body.getError();
			body.getOpinions();
			body.getAttachments();
			body.getchildBeans();
		}
		// TS is not in TABLES and opens with an empty bean. Only its existence is checked.
		assertTrue(open(host, "TS", new EntityBean()).isExist());
	}

	@Test
	public void aPeopleTableKeepsItsStoredRowsAndIsRefusedOnceTheyAreDeleted() throws Exception {
		TestViews.Host host = Robolectric.buildActivity(TestViews.Host.class).setup().get();
		EntityBean data = new EntityBean();
		data.set("reason", "支援青岛分公司业务");
		EntityBean row = new EntityBean();
		row.setbeanname("lbcplwfpoverseasdetail");
		row.set("id", "c-6");
		row.set("username", "赵六");
		// The options string and the single child row are passed as the module's options and child
		// data.
		LWFlowTablePhone body = open(host, "WPSQ", data, "审批意见:1,审批结果:1", new EntityBean[] { row });
		ViewGroup rows = (ViewGroup) body.findViewById(R.id.gwbl_wpsq_sqxx_rymx_LChildTableView);
		// Child rows fill in asynchronously, so the count is polled, not read at once.
		DocsSupport.waitUntil(() -> rows.getChildCount() == 1);
		assertNull(body.getError());
		ViewGroup shown = (ViewGroup) rows.getChildAt(0);
		((ViewGroup) shown.getChildAt(shown.getChildCount() - 1)).getChildAt(0).performClick(); // 删除
		// Once its only row is removed, the table reports the empty-people error.
		assertEquals("人员明细不能为空", body.getError());
	}

	@Test
	public void aSelectListLoadsTheValuesOfItsCodeType() throws Exception {
		DocsSupport s = new DocsSupport(null);
		try {
			EntityBean data = new EntityBean();
			data.set("createtime", "2024-05-06 09:00:00");
			data.set("sex", "2");
			LWFlowTablePhone body = open(s.host, "YGRZ", data);
			LSelectListView sex = (LSelectListView) body.findViewById(R.id.gwbl_ygrz_rzygxx_sex);
			DocsSupport.waitUntil(() -> "女".equals(sex.getCurrentContent()));
			s.server.stop(); // the next table takes the values from Global's cache
			// This second open must show the same value with the server stopped.
			LSelectListView again = (LSelectListView) open(s.host, "YGRZ", data).findViewById(R.id.gwbl_ygrz_rzygxx_sex);
			DocsSupport.waitUntil(() -> "女".equals(again.getCurrentContent()));
		} finally {
			s.close();
		}
	}
}

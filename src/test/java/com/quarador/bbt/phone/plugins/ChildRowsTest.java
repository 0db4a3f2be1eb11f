/*
 * Checks that the detail-list view builds one row per child bean, both inside a workflow document
 * shown through DocsSupport and when the view is driven directly. Each test opens its own
 * DocsSupport and stores it in the shared field so @After can close it. Tests then call refresh or
 * addBean and poll with waitUntil, because rows appear only after queued work runs.
 */
package com.quarador.bbt.phone.plugins;

import static com.quarador.bbt.phone.plugins.DocsSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.workflow.LChildTableView;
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
		LWFlowView doc = new LWFlowView(s.host);
		doc.setEntityId("e-2");
		doc.setStepHistoryId("s-4");
		doc.setType(1);
		doc.setOrgType(2);
		doc.setViewType(1);
		s.show(doc);
		// The poll passes only once the detail list exists, holds exactly one row, and shows the
		// date 2024-05-13.
		waitUntil(() -> {
			ViewGroup rows = (ViewGroup) doc.getView().findViewById(R.id.gwbl_ccsq_sqxx_rymx_LChildTableView);
			return rows != null && rows.getChildCount() == 1 && FormTablesTest.shows(rows, "2024-05-13");
		});
	}

	/**
	 * Builds a flow-mode table holding one child bean; values and titles are parallel arrays, with
	 * one field name per column title.
	 */
	private LChildTableView rows(String[] values, String[] titles) throws Exception {
		s = new DocsSupport(null);
		LChildTableView rows = new LChildTableView(s.host);
		rows.setValues(values);
		rows.setTitles(titles);
		rows.setFlow(true);
		rows.setModuleName("lbcplwfpoverseasdetail");
		EntityBean row = new EntityBean();
		row.setbeanname("lbcplwfpoverseasdetail");
		row.set("id", "c-1");
		row.set("username", "张三");
		row.set("sex", "2");
		rows.setChildBeans(new EntityBean[] { row });
		return rows;
	}

	@Test
	public void aSecondRefreshShowsTheRowsOnce() throws Exception {
		LChildTableView rows = rows(new String[] { "username" }, new String[] { "人员姓名" });
		rows.refresh();
		waitUntil(() -> rows.getChildCount() == 1);
		View first = rows.getChildAt(0);
		rows.refresh();
		// Waiting until the last child is a new view proves the rebuild happened; a count still
		// equal to 1 shows the old row was replaced, not added to.
		waitUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(rows.getChildCount() - 1) != first);
		assertEquals(1, rows.getChildCount());
	}

	@Test
	public void aCodeColumnAfterAPlainColumnShowsItsCodeValue() throws Exception {
		LChildTableView rows = rows(new String[] { "username", "sex" }, new String[] { "人员姓名", "性别" });
		// The flag, code-table and value arrays line up by column, so only sex is looked up in
		// CRM_LInkMan_Sex; its stored 2 must appear as 女.
		rows.setIscodeTables(new boolean[] { false, true });
		rows.setCodeTables(new String[] { "", "CRM_LInkMan_Sex" });
		rows.setParentCodeTables(new String[0]);
		rows.refresh();
		waitUntil(() -> FormTablesTest.shows(rows, "女"));
	}

	@Test
	public void aTableWithoutCodeColumnsShowsItsValues() throws Exception {
		LChildTableView rows = rows(new String[] { "username" }, new String[] { "人员姓名" });
		rows.refresh();
		waitUntil(() -> FormTablesTest.shows(rows, "张三"));
	}

	@Test
	public void aCreateFinishingAfterTheScreenClosedDoesNotCrash() throws Exception {
		LChildTableView rows = rows(new String[] { "username" }, new String[] { "人员姓名" });
		rows.setFlow(false);
		rows.setHaveParentId(true);
		rows.setFilter("appid");
		EntityBean row = new EntityBean();
		row.set("username", "李四");
		rows.addBean(row);
		// Sleeps in 20 ms steps, at most 400 times (about 8 seconds), until the main looper has
		// queued work; onDestroy then runs before that work, and the success toast must still
		// appear.
		for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(20);
		}
		rows.onDestroy();
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anAddedRowEditedAfterGetDataKeepsTheEdit() throws Exception {
		LChildTableView rows = rows(new String[] { "username" }, new String[] { "人员姓名" });
		EntityBean row = new EntityBean();
		row.set("username", "李四");
		rows.addBean(row);
		// Adding the same bean again after getData must replace the entry rather than add a second
		// one, so only the edited value 王五 comes back.
		rows.getData();
		row.set("username", "王五");
		rows.addBean(row);
		EntityBean[] data = rows.getData();
		assertEquals(1, data.length);
		assertEquals("王五", data[0].getString("username"));
	}
}

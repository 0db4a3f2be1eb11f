package com.quarador.bbt.phone.plugins;

import static com.quarador.bbt.phone.plugins.DocsSupport.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.quarador.LEAP.Base.DAL.SQLQuery.SQLOpeartionFlag;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BO.Extend.lwfpbusinessmap;
import com.quarador.android.Global;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LSelectListView;
import com.quarador.android.widget.LTextView;
import com.quarador.android.workflow.LWFlowView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.createtransaction.main;

/**
 * The 新建 screen: listing businesses, starting a flow, and saving and sending documents through the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDocumentTest {
	private DocsSupport s;

	/**
	 * s is created in each test or in start, so close always has an instance.
	 */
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
		// The row count is taken only after the list is visible with more than one row. It is the
		// baseline for the refresh check.
		waitUntil(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() > 1);
		int rows = lv.getAdapter().getCount();
		View progress = create.getView().findViewById(R.id.createtransaction_progressBar_layout);
		create.getView().findViewById(R.id.tztg_title_refresh_btn).performClick();
		// Waiting for the progress layout to hide keeps the count from being read mid-reload. An
		// equal count shows refresh does not append duplicates.
		waitUntil(() -> lv.getAdapter().getCount() > 0 && progress.getVisibility() == View.GONE);
		assertEquals(rows, lv.getAdapter().getCount());

		// Whatever row 1 opens must be a starting flow with a workflow name.
		lv.performItemClick(lv, 1, 1);
		LWFlowView flow = (LWFlowView) top();
		assertTrue(flow.is_isstart());
		assertNotNull(flow.get_wfName());
	}

	@Test
	public void aNewInternalMatterIsSavedWithItsApplicantAndSentToItsApprover() throws Exception {
		View doc = start("内部事宜申请");
		waitUntil(() -> doc.findViewById(R.id.gwbl_nbsxsq_eventName) != null);
		// Both actions must be visible before any field is edited.
		assertTrue(find(doc, "保存").isShown() && find(doc, "发送").isShown());
		((LEditTextView) doc.findViewById(R.id.gwbl_nbsxsq_eventName)).setValue("采购白板笔");
		((LSelectListView) doc.findViewById(R.id.gwbl_nbsxsq_type)).setCurrentIndex("1");
		((LEditTextView) doc.findViewById(R.id.gwbl_nbsxsq_explain)).setValue("白板笔10盒");
		find(doc, "保存").performClick();
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// After saving, the applicant field holds the signed-in account.
		assertEquals("zhangsan", ((LTextView) doc.findViewById(R.id.gwbl_nbsxsq_name)).getValue());

		Thread.sleep(1100); // past the screen's double-tap guard
		find(doc, "发送").performClick();
		waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		SearchParameters sp = new SearchParameters();
		// Open steps delegated to the approver's account for this business name.
		sp.addParameter("LWFP_STEP_DELEGATE", "wangwu", SQLOpeartionFlag.OF_EQUALS);
		sp.addParameter("LWFP_ENTRY_BusinessName", "内部事宜申请", SQLOpeartionFlag.OF_EQUALS);
		ResultSet open = Global.getInstance().call("WfDynaSearch", ResultSet.class, sp);
		// Exactly one is expected, so a duplicate send would fail here.
		assertEquals(1, open.getSize());
		// The sent step's running data shows whether the saved creator reached the approver.
		WMBRunningData sent = Global.getInstance().call("wmb_GetRunningData", WMBRunningData.class,
				open.GetCellValue(0, "lwfp_entryid"), open.GetCellValue(0, "LWFP_STEP_HSID"));
		assertEquals("zhangsan", sent.getModule().getData().getString("creator"));
	}

	@Test
	public void aDayOffKeepsItsPickedDatesWhenSavedAndIsSent() throws Exception {
		View doc = start("调休申请");
		waitUntil(() -> doc.findViewById(R.id.txsqtable_bgtime) != null);
		LDateTimeView from = (LDateTimeView) doc.findViewById(R.id.txsqtable_bgtime), to = (LDateTimeView) doc.findViewById(R.id.txsqtable_endtime);
		for (LDateTimeView date : new LDateTimeView[] { from, to }) {
			// The test waits for a value right after the negative button, so here that button
			// fills in the date.
			date.onClick(date);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			waitUntil(() -> !date.getValue().isEmpty());
		}
		// The values are captured before saving, because saving rebuilds the table.
		String[] picked = { from.getValue(), to.getValue() };
		((LEditTextView) doc.findViewById(R.id.txsqtable_day)).setValue("1");
		((LEditTextView) doc.findViewById(R.id.txsqtable_reason)).setValue("周末加班");
		find(doc, "保存").performClick();
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// the table is built anew from the saved document
		assertEquals(picked[0], ((LDateTimeView) doc.findViewById(R.id.txsqtable_bgtime)).getValue());
		assertEquals(picked[1], ((LDateTimeView) doc.findViewById(R.id.txsqtable_endtime)).getValue());
		Thread.sleep(1100); // past the screen's double-tap guard
		find(doc, "发送").performClick();
		waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Signs in, opens 新建 and starts the business of this name. */
	private View start(String itemname) throws Exception {
		s = new DocsSupport(null);
		main create = new main(s.host);
		s.show(create);
		ListView lv = (ListView) create.getView().findViewById(R.id.createtransaction_listview);
		// More than one row must be present before the scan starts.
		waitUntil(() -> lv.getAdapter().getCount() > 1);
		for (int row = 0;; row++) {
			lwfpbusinessmap business = (lwfpbusinessmap) ((EntityBean) lv.getAdapter().getItem(row)).get("lwfpbusinessmap");
			if (business != null && itemname.equals(business.getitemname())) {
				lv.performItemClick(lv, row, row);
				return top().getView();
			}
		}
	}
}

package com.quarador.bbt.phone.plugins.tbsy;

import static com.quarador.bbt.phone.plugins.tbsy.TbsyTesting.waitUntil;
import static org.junit.Assert.*;

import android.database.Cursor;
import android.widget.ListView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FrameworkManager;
import com.quarador.android.TestViews;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.cash.CashListView;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;

/** 暂存: the photo screen's save button stores the policy and its photo slots in TBSYProvider; the drafts list shows, deletes and reopens it. */
@RunWith(RobolectricTestRunner.class)
public class DraftTest {

	@After
	public void closeForms() {
		FrameworkManager.getInstance().destroyAllForm(); // the forms go while their context lives
	}

	private static void save(PhotoView photos) throws Exception {
		Object[] saved = TbsyTesting.lastMessage110();
		photos.getView().findViewById(R.id.tbsy_photo_save).performClick();
		waitUntil(() -> "sendSuccess".equals(saved[0]));
	}

	private static ListView draftList(TestViews.Host host) {
		CashListView drafts = new CashListView(host);
		FrameworkManager.getInstance().showForm(host, drafts, 1);
		return (ListView) drafts.getView().findViewById(R.id.tbsy_cash_pulltorefreshlist);
	}

	@Test
	public void savingADraftStoresItTheDraftListShowsItAndDeletingTheLastEmptiesTheList() throws Exception {
		TestViews.Host host = TestViews.host();
		save(TbsyTesting.photoView(host, "P900"));

		String[] code = { null };
		waitUntil(() -> {
			Cursor c = host.getContentResolver().query(DBUtil.PHOTO_URI, null, null, null, null);
			if (c.moveToFirst()) code[0] = c.getString(c.getColumnIndex(DBUtil.photocode));
			c.close();
			return code[0] != null;
		});
		assertEquals("TBD", code[0]);

		ListView list = draftList(host);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("P900", ((EntityBean) list.getAdapter().getItem(0)).getString("safeno"));

		list.getAdapter().getView(0, null, list).findViewById(R.id.tbsy_cash_item_del).performClick();
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positivebutton).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void anEditedCarDraftKeepsItsPlate() throws Exception {
		TestViews.Host host = TestViews.host();
		EntityBean car = new EntityBean();
		String[] fields = { "safeno", "C901", "sname", "陈刚", "pname", "陈刚", "cardtype", "01", "pcardtype", "01",
				"cardno", "11010519491231002X", "pcardno", "11010519491231002X", "safecost", "3200", "psafepay", "100000",
				"psafedate", "2024-05-13", "psafedateend", "2025-05-12", "safecode", "101", "psafetypes", "101", "pcarno", "鲁B12345", "pwin", "LSV123" };
		for (int i = 0; i < fields.length; i += 2) car.set(fields[i], fields[i + 1]);
		save(TbsyTesting.photoView(host, car));

		ListView list = draftList(host);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.tbsy_cash_item_sg).performClick();
		waitUntil(() -> FrameworkManager.getInstance().getForm(2) != null);
		FrameworkManager.getInstance().getForm(2).getLFView().getView().findViewById(R.id.tbsy_rglr_next).performClick();
		assertTrue(FrameworkManager.getInstance().getForm(3).getLFView() instanceof PhotoView);
		assertEquals("鲁B12345", ((EntityBean) list.getAdapter().getItem(0)).getString("pcarno"));
	}
}

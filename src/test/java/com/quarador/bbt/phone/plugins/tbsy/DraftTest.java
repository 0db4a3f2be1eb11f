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

/** 暂存: the photo screen's save button stores the policy and its photo slots in TBSYProvider; the drafts list shows and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DraftTest {

	@After
	public void closeForms() {
		FrameworkManager.getInstance().destroyAllForm(); // the forms go while their context lives
	}

	@Test
	public void savingADraftStoresItTheDraftListShowsItAndDeletingTheLastEmptiesTheList() throws Exception {
		TestViews.Host host = TestViews.host();
		PhotoView photos = TbsyTesting.photoView(host, "P900");
		// Taken before the click, since the array is filled by the messages that follow it.
		Object[] saved = TbsyTesting.lastRefreshMessage();
		photos.getView().findViewById(R.id.tbsy_photo_save).performClick();
		waitUntil(() -> "sendSuccess".equals(saved[0]));

		String[] code = { null };
		// The save finishes off the main thread, so the provider is polled until a row appears.
		// The code of the first row is read.
		waitUntil(() -> {
			Cursor c = host.getContentResolver().query(DBUtil.PHOTO_URI, null, null, null, null);
			if (c.moveToFirst()) code[0] = c.getString(c.getColumnIndex(DBUtil.photocode));
			c.close();
			return code[0] != null;
		});
		// A saved draft carries the code TBD.
		assertEquals("TBD", code[0]);

		CashListView drafts = new CashListView(host);
		FrameworkManager.getInstance().showForm(host, drafts, 1);
		ListView list = (ListView) drafts.getView().findViewById(R.id.tbsy_cash_pulltorefreshlist);
		// The drafts list loads asynchronously. Exactly one row means only this draft is there.
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("P900", ((EntityBean) list.getAdapter().getItem(0)).getString("safeno"));

		// A row view built outside the list, only to reach its delete button.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tbsy_cash_item_del).performClick();
		// Idling shows the confirm dialog before it is looked up.
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positivebutton).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 0);
	}
}

package com.quarador.bbt.phone.plugins.tbsy;

import static com.quarador.bbt.phone.plugins.tbsy.TbsyTesting.waitUntil;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.TestViews;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;
import com.quarador.bbt.phone.plugins.tbsy.ewm.ScanEWMView;
import com.quarador.stubserver.StubServer;

/** 投保书: the company configuration is downloaded and kept in files, then company, product and way lead to the QR form with the product's photo slots. */
@RunWith(RobolectricTestRunner.class)
public class SelectWayTest {
	private StubServer server;

	@After
	public void stop() {
		FrameworkManager.getInstance().destroyAllForm(); // the forms go while their context lives
		server.stop();
	}

	@Test
	public void configIsDownloadedAndTheChosenProductGivesItsPhotoSlots() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestViews.Host host = TestViews.host();
		server = TbsyTesting.signIn(new java.io.File(StubServer.DEFAULT_DATA));
		String cardno = Global.getInstance().getUserInfo().getExtend().getString("cardno");
		ContentValues row = new ContentValues(); // the row the login keeps for its user
		row.put("name", "zhangsan");
		row.put("cardno", cardno);
		host.getContentResolver().insert(DBUtil.USER_URI, row);

		SelectWayView way = new SelectWayView(host);
		Field dir = SelectWayView.class.getDeclaredField("storagePath"); // kept off the machine's /data
		dir.setAccessible(true);
		// A fresh temp directory on each run, so files left from an earlier run cannot pass the
		// length checks.
		dir.set(way, java.nio.file.Files.createTempDirectory("tbsy").toString() + "/");
		FrameworkManager.getInstance().showForm(host, way, 1);
		View v = way.getView();
		// The progress bar goes when the download ends; waitUntil gives up after about 8 s.
		waitUntil(() -> v.findViewById(R.id.tbsy_load_progressBar).getVisibility() == View.GONE);
		Cursor c = host.getContentResolver().query(DBUtil.USER_URI, null, "cardno = ?", new String[] { cardno }, null);
		assertTrue(c.moveToFirst());
		// Length above zero: both files were written, not only created.
		assertTrue(new java.io.File(c.getString(c.getColumnIndex("companypath"))).length() > 0);
		assertTrue(new java.io.File(c.getString(c.getColumnIndex("stringpath"))).length() > 0);
		c.close();

		way.setOnSelectList(v.findViewById(R.id.tbsy_company_type), "中国人寿济南分公司", 0);
		way.setOnSelectList(v.findViewById(R.id.tbsy_product_type), "个人寿险", 0);
		// With company and product chosen, Next is enabled.
		assertTrue(v.findViewById(R.id.tbsy_selectway_next).isEnabled());
		v.findViewById(R.id.tbsy_selectway_next).performClick();

		// Next opened the QR form in slot 2, above the way form shown at 1.
		ScanEWMView scan = (ScanEWMView) FrameworkManager.getInstance().getForm(2).getLFView();
		// photoBeans is private; the chosen product gives 4 slots, the first the TBD page.
		Field f = ScanEWMView.class.getDeclaredField("photoBeans");
		f.setAccessible(true);
		EntityBean[] slots = (EntityBean[]) f.get(scan);
		assertEquals(4, slots.length);
		assertEquals("投保单第一页", slots[0].getString("title"));
		assertEquals("TBD", slots[0].getString("photocode"));
	}
}

package com.quarador.bbt.phone.plugins.tbsy;

import static com.quarador.bbt.phone.plugins.tbsy.TbsyTesting.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.TestViews;
import com.quarador.android.listview_library_refrush.PullToRefreshListView;
import com.quarador.android.widget.TitleSelectView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.cxbp.SafeInfoView;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;
import com.quarador.bbt.phone.plugins.tbsy.sglr.SGLRInfoView;
import com.quarador.stubserver.StubServer;

/** 补拍影像, 补录信息 and 保单内容 against the stand-in server; zhangsan holds a policy sent back for photos (pol-3) and one for data (pol-2). */
@RunWith(RobolectricTestRunner.class)
public class PolicyListsTest {
	private StubServer server;
	private TestViews.Host host;

	@Before
	public void signIn() throws Exception {
		host = TestViews.host();
		// Assigns pol-2 and pol-3 to the signed-in user so the lists show them. Other policies are
		// left as they are.
		server = TbsyTesting.signIn(TbsyTesting.data(policies -> {
			for (Map p : policies) {
				if ("pol-2".equals(p.get("id")) || "pol-3".equals(p.get("id"))) p.put("userid", "u-zhangsan");
			}
		}));
	}

	@After
	public void stop() {
		FrameworkManager.getInstance().destroyAllForm(); // the forms go while their context lives
		server.stop();
	}

	private View show(LFView form) {
		FrameworkManager.getInstance().showForm(host, form, 1);
		return form.getView();
	}

	/**
	 * The wrapped adapter counts data rows only, without the pull-to-refresh headers.
	 */
	private static Adapter rows(View v, int listId) {
		ListView lv = ((PullToRefreshListView) v.findViewById(listId)).getRefreshableView();
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/** Turns true when the list is loaded again (after an upload, message 110 reloads it). */
	private static BooleanSupplier reloaded(Adapter rows) {
		// An array, so the anonymous observer can set it.
		boolean[] changed = { false };
		// Must be registered before the action, or a reload that already happened is missed.
		rows.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				changed[0] = true;
			}
		});
		return () -> changed[0];
	}

	private static LFView top() {
		// Form 2 is the one opened on top of the list shown at 1.
		return FrameworkManager.getInstance().getForm(2).getLFView();
	}

	/**
	 * Depth-first search of the text of every TextView under v.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView) return ((TextView) v).getText().toString().contains(text);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
			}
		}
		return false;
	}

	@Test
	public void aReShotPolicyLeavesTheReShootList() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// storagePath is static, so it stays set for later tests in the same JVM.
		DBUtil.storagePath = Files.createTempDirectory("camera").toString();
		View v = show(new com.quarador.bbt.phone.plugins.tbsy.cxbp.main(host));
		Adapter rows = rows(v, R.id.tbsy_cxbp_listview);
		waitUntil(() -> rows.getCount() == 1);
		rows.getView(0, null, (ViewGroup) v).findViewById(R.id.tbsy_cxbp_item_again).performClick();
		waitUntil(() -> FrameworkManager.getInstance().getForm(2) != null && top() instanceof PhotoView);

		View photos = top().getView();
		ListView slots = (ListView) photos.findViewById(R.id.tbsy_photo_listview);
		// Tapping slot 0 starts the camera activity. Its intent is read back instead of running a
		// camera.
		slots.performItemClick(slots, 0, 0);
		Intent camera = shadowOf(host).getNextStartedActivity();
		assertEquals("身份证正面", camera.getStringExtra("title"));
		File jpg = new File(camera.getStringExtra("path"), "1.jpg");
		jpg.getParentFile().mkdirs();
		Files.write(jpg.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		// Sends the same extras the camera screen broadcasts (action, position, path), plus the
		// file name.
		host.sendBroadcast(new Intent(camera.getStringExtra("action")).putExtra("position", 0).putExtra("filename", "1.jpg")
				.putExtra("path", jpg.getPath()));
		ShadowLooper.idleMainLooper();
		View slot = slots.getAdapter().getView(0, null, slots); // marked required and taken
		assertEquals("*", ((TextView) slot.findViewById(R.id.tbsy_photo_item_nullable)).getText().toString());
		assertEquals(View.VISIBLE, slot.findViewById(R.id.tbsy_photo_item_img).getVisibility());
		assertNotNull(((TextView) slot.findViewById(R.id.tbsy_photo_item_img)).getCompoundDrawables()[0]);

		// Registered before sending, so the reload after the upload is not missed.
		BooleanSupplier reloaded = reloaded(rows);
		photos.findViewById(R.id.tbsy_photo_send).performClick();
		waitUntil(reloaded);
		assertEquals(0, rows.getCount());
	}

	@Test
	public void policyDetailShowsWhyItWasSentBack() throws Exception {
		View v = show(new com.quarador.bbt.phone.plugins.tbsy.cxbp.main(host));
		waitUntil(() -> rows(v, R.id.tbsy_cxbp_listview).getCount() == 1);
		ListView lv = ((PullToRefreshListView) v.findViewById(R.id.tbsy_cxbp_listview)).getRefreshableView();
		// The pull-to-refresh header takes position 0, so the first policy is at 1.
		lv.performItemClick(lv, 1, 1);
		SafeInfoView detail = (SafeInfoView) top();
		waitUntil(() -> shows(detail.getView(), "身份证照片不清晰，请补拍") && shows(detail.getView(), "P2024050003"));
	}

	@Test
	public void aSupplementedCarPolicyKeepsItsPlateAndLeavesTheSupplementList() throws Exception {
		File company = File.createTempFile("company", ".txt");
		// The companies section of the server's default data, written to a file for the form to
		// read.
		new ObjectMapper().writeValue(company, new ObjectMapper().readValue(new File(StubServer.DEFAULT_DATA), Map.class).get("companies"));
		ContentValues row = new ContentValues(); // the login's row, with the configuration SelectWayView downloaded
		// The card number ties this row to the signed-in user.
		row.put("cardno", Global.getInstance().getUserInfo().getExtend().getString("cardno"));
		row.put("companypath", company.getPath());
		row.put("stringpath", company.getPath());
		host.getContentResolver().insert(DBUtil.USER_URI, row);

		View v = show(new com.quarador.bbt.phone.plugins.tbsy.blxx.main(host));
		Adapter rows = rows(v, R.id.tbsy_blxx_listview);
		waitUntil(() -> rows.getCount() == 1);
		rows.getView(0, null, (ViewGroup) v).findViewById(R.id.tbsy_blxx_item_blxx_btn).performClick();
		waitUntil(() -> FrameworkManager.getInstance().getForm(2) != null && top() instanceof SGLRInfoView);
		View form = top().getView();
		assertTrue(shows(form, "缺少被保险人身份证号"));
		assertEquals("500000", ((EditText) form.findViewById(R.id.tbsy_rglr_safepay)).getText().toString()); // 保额

		((TitleSelectView) form.findViewById(R.id.tbsy_rglr_pcardno)).setCurrentContent("11010519491231002X");
		((EditText) form.findViewById(R.id.tbsy_rglr_cx_pwin)).setText("LSV123");
		BooleanSupplier reloaded = reloaded(rows);
		form.findViewById(R.id.tbsy_rglr_next).performClick(); // 上传: no photos asked
		waitUntil(reloaded);
		assertEquals(0, rows.getCount());
		// Read back from the server to check the plate was kept through the upload.
		EntityBean sent = Global.getInstance().call("BBTone_getDatainfo", EntityBeanSet.class, "pol-2").getResult()[0];
		assertEquals("鲁A12345", sent.getString("pcarno"));
	}
}

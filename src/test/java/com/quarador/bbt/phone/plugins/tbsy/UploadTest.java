package com.quarador.bbt.phone.plugins.tbsy;

import static com.quarador.bbt.phone.plugins.tbsy.TbsyTesting.waitUntil;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.quarador.LEAP.Base.DAL.SQLQuery.SQLOpeartionFlag;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.TestViews;
import com.quarador.android.listview_library_refrush.PullToRefreshListView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;
import com.quarador.stubserver.StubServer;

/** 上传: the photos go up as a zip and the policy is created; the same policy number a second time is stopped by the duplicate check. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	private StubServer server;
	private TestViews.Host host;

	@After
	public void stop() {
		FrameworkManager.getInstance().destroyAllForm(); // the forms go while their context lives
		server.stop();
	}

	/** The photo screen for policy P777 with its one required slot shot, as the camera reports it. */
	private PhotoView shotPolicy() throws Exception {
		PhotoView photos = TbsyTesting.photoView(host, "P777");
		// filepath is private: the folder where the screen looks for its shots.
		Field f = PhotoView.class.getDeclaredField("filepath");
		f.setAccessible(true);
		File dir = new File((String) f.get(photos));
		// The folder may not exist yet; the file write below fails without it.
		dir.mkdirs();
		File jpg = new File(dir, "1.jpg");
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			// FF D8 is the JPEG start marker, then three filler bytes.
			out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		}
		// As the camera reports a shot: slot 0 (the one required slot), with file name and path.
		host.sendBroadcast(new Intent("com.quarador.bbt.phone.plugins.tbsy.TBSYPhotoBroadCasetReceiver")
				.putExtra("position", 0).putExtra("filename", "1.jpg").putExtra("path", jpg.getPath()));
		// Lets the receiver run before the screen is returned.
		ShadowLooper.idleMainLooper();
		return photos;
	}

	@Test
	public void uploadCreatesThePolicyAndASecondUploadIsStopped() throws Exception {
		host = TestViews.host();
		server = TbsyTesting.signIn(new File(StubServer.DEFAULT_DATA));
		Global g = Global.getInstance();
		UserInfo me = g.getUserInfo();
		DBUtil.storagePath = Files.createTempDirectory("camera").toString();
		// Registered before the send so the refresh after it is caught.
		Object[] sent = TbsyTesting.lastRefreshMessage();

		shotPolicy().getView().findViewById(R.id.tbsy_photo_send).performClick();
		waitUntil(() -> "sendSuccess".equals(sent[0]));
		SearchParameters sp = new SearchParameters();
		// Exactly one stored policy for this user and P777.
		sp.addParameter("userid", me.getUserid(), SQLOpeartionFlag.OF_EQUALS);
		sp.addParameter("safeno", "P777", SQLOpeartionFlag.OF_EQUALS);
		Map stored = g.call("BBTone_getDataList", Map.class, sp, false);
		assertEquals(1, stored.get("count"));
		Map att = (Map) ((List) ((Map) ((List) stored.get("result")).get(0)).get("atts")).get(0);
		// The stored attachment keeps none of the bean keys pks, parentField or beanname.
		assertTrue(Collections.disjoint(att.keySet(), Arrays.asList("pks", "parentField", "beanname")));
		com.quarador.bbt.phone.plugins.tbsy.cxls.main history = new com.quarador.bbt.phone.plugins.tbsy.cxls.main(host);
		FrameworkManager.getInstance().showForm(host, history, 1); // 历史保单 opens on today's policies
		// The list holds a pull-to-refresh header, so its adapter is wrapped; the rows are in the
		// wrapped adapter.
		Adapter rows = ((HeaderViewListAdapter) ((PullToRefreshListView) history.getView().findViewById(R.id.tbsy_cxls_listview))
				.getRefreshableView().getAdapter()).getWrappedAdapter();
		waitUntil(() -> rows.getCount() == 1);
		assertEquals("P777", ((EntityBean) rows.getItem(0)).getString("safeno"));

		// A second photo screen for the same P777.
		shotPolicy().getView().findViewById(R.id.tbsy_photo_send).performClick();
		// Waits for a showing dialog that carries pdf_dialog_message, so another kind of dialog
		// does not end the wait.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.pdf_dialog_message) != null);
		Dialog asked = ShadowDialog.getLatestDialog();
		assertEquals("该保单号或业务流水号已经存在，请暂存并修改后再上传。",
				((TextView) asked.findViewById(R.id.pdf_dialog_message)).getText().toString());
		assertEquals("确定", ((TextView) asked.findViewById(R.id.pdf_dialog_save)).getText().toString()); // OK saves locally
	}
}

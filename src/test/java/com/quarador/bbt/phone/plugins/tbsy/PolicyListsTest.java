package com.quarador.bbt.phone.plugins.tbsy;

import static com.quarador.bbt.phone.plugins.tbsy.TbsyTesting.waitUntil;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.TestViews;
import com.quarador.android.listview_library_refrush.PullToRefreshListView;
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

	private static Adapter rows(View v, int listId) {
		ListView lv = ((PullToRefreshListView) v.findViewById(listId)).getRefreshableView();
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static LFView top() {
		return FrameworkManager.getInstance().getForm(2).getLFView();
	}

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
	public void reShootListOpensThePhotosOfTheReturnedPolicy() throws Exception {
		View v = show(new com.quarador.bbt.phone.plugins.tbsy.cxbp.main(host));
		Adapter rows = rows(v, R.id.tbsy_cxbp_listview);
		waitUntil(() -> rows.getCount() == 1);
		rows.getView(0, null, (ViewGroup) v).findViewById(R.id.tbsy_cxbp_item_again).performClick();
		waitUntil(() -> FrameworkManager.getInstance().getForm(2) != null && top() instanceof PhotoView);
	}

	@Test
	public void policyDetailShowsWhyItWasSentBack() throws Exception {
		View v = show(new com.quarador.bbt.phone.plugins.tbsy.cxbp.main(host));
		waitUntil(() -> rows(v, R.id.tbsy_cxbp_listview).getCount() == 1);
		ListView lv = ((PullToRefreshListView) v.findViewById(R.id.tbsy_cxbp_listview)).getRefreshableView();
		lv.performItemClick(lv, 1, 1);
		SafeInfoView detail = (SafeInfoView) top();
		waitUntil(() -> shows(detail.getView(), "身份证照片不清晰，请补拍") && shows(detail.getView(), "P2024050003"));
	}

	@Test
	public void supplementListOpensTheEntryFormWithTheReason() throws Exception {
		File company = File.createTempFile("company", ".txt");
		new ObjectMapper().writeValue(company, new ObjectMapper().readValue(new File(StubServer.DEFAULT_DATA), Map.class).get("companies"));
		ContentValues row = new ContentValues(); // the login's row, with the configuration SelectWayView downloaded
		row.put("cardno", Global.getInstance().getUserInfo().getExtend().getString("cardno"));
		row.put("companypath", company.getPath());
		row.put("stringpath", company.getPath());
		host.getContentResolver().insert(DBUtil.USER_URI, row);

		View v = show(new com.quarador.bbt.phone.plugins.tbsy.blxx.main(host));
		Adapter rows = rows(v, R.id.tbsy_blxx_listview);
		waitUntil(() -> rows.getCount() == 1);
		rows.getView(0, null, (ViewGroup) v).findViewById(R.id.tbsy_blxx_item_blxx_btn).performClick();
		waitUntil(() -> FrameworkManager.getInstance().getForm(2) != null && top() instanceof SGLRInfoView);
		assertTrue(shows(top().getView(), "缺少被保险人身份证号"));
	}
}

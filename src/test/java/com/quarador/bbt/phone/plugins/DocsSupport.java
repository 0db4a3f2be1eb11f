package com.quarador.bbt.phone.plugins;

import static org.junit.Assert.*;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.BooleanSupplier;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.TestViews;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.menu.port.main;
import com.quarador.stubserver.StubServer;

/** Shared steps of the office-screen tests: sign in on the stand-in server, wait for worker results, read lists. */
class DocsSupport {
	StubServer server;
	TestViews.Host host;

	/** Starts the server (on data, or its own data file when null) and signs in as zhangsan. */
	DocsSupport(File data) throws Exception {
		// Port 0 picks a free port.
		server = data == null ? StubServer.start(0) : StubServer.start(0, data);
		Global g = Global.getInstance();
		g.setServerUrl(server.getBaseUrl());
		// Signs in through Global's server call rather than the login screen, then fills Global as
		// a login does.
		assertTrue(g.call("BBTone_Login", Boolean.class, "zhangsan", "zs123456"));
		UserInfo me = g.call("BBTone_getUserInfo", UserInfo.class);
		g.setUserInfo(me);
		g.setUserflag(me.getUserflag());
		host = Robolectric.buildActivity(TestViews.Host.class).setup().get();
	}

	/** Closes the forms left open and stops the server. */
	void close() {
		// Forms are closed before the server stops, so none is left open pointing at a stopped
		// server.
		FrameworkManager.getInstance().destroyAllForm();
		server.stop();
	}

	/** The server's data file with n more copies of the last row of list that fits, each with a new id. */
	static File withCopies(String list, Predicate<Map> fits, int n) throws Exception {
		ObjectMapper json = new ObjectMapper();
		Map db = json.readValue(new File(StubServer.DEFAULT_DATA), Map.class);
		List<Map> rows = (List<Map>) db.get(list);
		Map copy = null;
		// The last fitting row wins. If none fits, copy stays null and new LinkedHashMap(null)
		// throws NullPointerException.
		for (Map row : rows) {
			copy = fits.test(row) ? row : copy;
		}
		for (int i = 0; i < n; i++) {
			// A shallow copy. Copy i gets id extra-i, e.g. n = 2 gives extra-0 and extra-1.
			Map row = new LinkedHashMap(copy);
			row.put("id", "extra-" + i);
			rows.add(row);
		}
		File data = File.createTempFile("docs", ".json");
		json.writeValue(data, db);
		return data;
	}

	/** Shows the screen under test at level 0, as a home-page tile does. */
	void show(LFView form) {
		FrameworkManager.getInstance().showForm(host, form, 0);
	}

	/** The home page in the host as MainActivity holds it, under the forms; its tiles open their screens at level 0. */
	View home() throws InterruptedException {
		// The home page counts and downloads only with a mounted card that has room.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		main menu = new main(host);
		menu.init();
		host.addContentView(menu.getView(),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		View home = menu.getView();
		// The tiles exist only after the home page has built its content.
		waitUntil(() -> home.findViewById(R.id.mainpage_create_deal_layout) != null);
		return home;
	}

	/**
	 * Up to 400 rounds of idling and a 20 ms sleep (about 8 s). The final assert fails the test if
	 * the condition never held.
	 */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The adapter of the first list under root, without a pull-to-refresh header. */
	static Adapter list(View root) {
		if (root instanceof AdapterView) {
			Adapter a = ((AdapterView<?>) root).getAdapter();
			// Strips the pull-to-refresh header so counts are data rows only.
			return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
		}
		// Depth first in child order. The first adapter found wins.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			Adapter a = list(((ViewGroup) root).getChildAt(i));
			if (a != null) {
				return a;
			}
		}
		return null;
	}

	static int count(View root) {
		Adapter a = list(root);
		// -1 when there is no list, so a wait for 0 rows is not met by a list that has not
		// appeared yet.
		return a == null ? -1 : a.getCount();
	}

	/** Collects the ListViews under root in layout order and returns how many there are. */
	static int lists(View root, List<ListView> out) {
		out.clear();
		collect(root, out);
		return out.size();
	}

	private static void collect(View v, List<ListView> out) {
		if (v instanceof ListView) {
			out.add((ListView) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** The first TextView under root with this text. */
	static TextView find(View root, String text) {
		// A null text becomes "null" and matches only that string.
		if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView t = find(((ViewGroup) root).getChildAt(i), text);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** The screen a home tile opened. */
	static LFView screen() {
		// Level 0 is where show and home tiles open screens.
		return FrameworkManager.getInstance().getForm(0).getLFView();
	}

	/** The form opened above the screen under test. */
	static LFView top() {
		return FrameworkManager.getInstance().getForm(1).getLFView();
	}
}

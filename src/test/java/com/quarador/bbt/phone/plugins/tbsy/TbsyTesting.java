package com.quarador.bbt.phone.plugins.tbsy;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.shadows.ShadowLooper;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.FrameworkManager;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.Global;
import com.quarador.stubserver.StubServer;

/** Shared steps of the tbsy tests: the stand-in server with changed data, zhangsan signed in, waiting on workers. */
class TbsyTesting {

	/**
	 * Polls up to 400 times, 20 ms apart (about 8 s). It idles the main looper each time so
	 * callbacks that workers post can run. The final assert fails the test on timeout.
	 */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The server's data file with the policies changed by edit. */
	@SuppressWarnings("unchecked")
	static File data(Consumer<List<Map>> editPolicies) throws Exception {
		// A temp copy, so DEFAULT_DATA itself is never changed.
		File data = File.createTempFile("tbsy", ".json");
		ObjectMapper json = new ObjectMapper();
		Map db = json.readValue(new File(StubServer.DEFAULT_DATA), Map.class);
		// The policies list is edited in place inside db before it is written.
		editPolicies.accept((List<Map>) db.get("policies"));
		json.writeValue(data, db);
		return data;
	}

	/** Starts the server on data and signs zhangsan in (after the host is built: a new host drops the client). */
	static StubServer signIn(File data) throws Exception {
		// Port 0 lets the server take a free port; the client is pointed at its URL before any
		// call.
		StubServer server = StubServer.start(0, data);
		Global g = Global.getInstance();
		g.setServerUrl(server.getBaseUrl());
		// The login must answer true before the user info is fetched and set.
		assertTrue(g.call("BBTone_Login", Boolean.class, "zhangsan", "zs123456"));
		g.setUserInfo(g.call("BBTone_getUserInfo", UserInfo.class));
		return server;
	}

	/** The photo screen (type 0) of a new life policy with one required slot, as SelectWayView hands it on. */
	static PhotoView photoView(android.content.Context host, String safeno) {
		EntityBean safeInfo = new EntityBean();
		safeInfo.set("safeno", safeno);
		safeInfo.set("sname", "李雷");
		safeInfo.set("safecode", "RS01");
		safeInfo.set("companyno", "GSC01");
		EntityBean slot = new EntityBean();
		slot.set("title", "投保单第一页");
		slot.set("photocode", "TBD");
		slot.set("code", "TBD1");
		slot.set("nullable", 1);
		PhotoView photos = new PhotoView(host);
		photos.setSafeInfo(safeInfo);
		photos.setCurrentType(0);
		photos.setPhotoBeanInfos(new EntityBean[] { slot });
		FrameworkManager.getInstance().showForm(host, photos, 1);
		return photos;
	}

	/** Holds the last argument of app-wide message 110, the lists' refresh ("sendSuccess" after a send or a save). */
	static Object[] lastRefreshMessage() {
		// A one-element array, so the anonymous listener can store into a final local.
		Object[] got = { null };
		FrameworkManager.getInstance().addILSMsgListener(new ILSMsgListener() {
			public Object onLSMsg(int id, Object... a) {
				// Only message 110 is kept, and a later one overwrites an earlier one.
				if (id == 110) got[0] = a[0];
				return null;
			}
		});
		return got;
	}
}

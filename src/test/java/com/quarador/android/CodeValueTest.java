/*
 * Robolectric tests of the client's service layer against a StubServer, which is started before
 * every test and given to Global as the server URL. One test shows code values fetched once, then
 * served from a cache. Others show a URL change reaching an already-built client and a
 * progress-bar call closing its dialog. The last two show how LoadDataManager ends a call after an
 * empty answer when a login request is involved.
 */
package com.quarador.android;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.quarador.LEAP.BO.Extend.leapcodevalue;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.codevalue.LCodeValueHelper;
import com.quarador.android.loaddata.LoadDataManager;
import com.quarador.android.loaddata.RequsetInfo;
import com.quarador.android.service.LServiceHelper;
import com.quarador.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CodeValueTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		// Every test gets a new server, and Global's URL is reset to it before the test body runs.
		server = StubServer.start(0);
		Global.getInstance().setServerUrl(server.getBaseUrl());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void codeValuesComeFromTheServerThenFromTheCache() {
		LCodeValueHelper helper = new LCodeValueHelper(RuntimeEnvironment.getApplication());
		leapcodevalue[] sex = helper.getCodeValue("CRM_LInkMan_Sex", null);
		assertEquals(2, sex.length);
		assertEquals("男", sex[0].getcodevalue());
		// With the server stopped, any further request fails, so getting the same array back
		// proves it came from the helper's cache, found under a differently cased key.
		server.stop();
		assertSame(sex, helper.getCodeValue("crm_linkman_sex", null));
	}

	@Test
	public void aChangedServerUrlReachesTheClient() {
		// Building the client first means the later setServerUrl must update an existing client,
		// not only the next one built.
		Global.getInstance().getClient();
		Global.getInstance().setServerUrl("http://127.0.0.1:1/");
		assertEquals("http://127.0.0.1:1/", Global.getInstance().getClient().getServerUrl());
	}

	@Test
	public void aCallShowingTheProgressBarReturnsTheResultAndClosesTheDialog() {
		LServiceHelper helper = new LServiceHelper(TestViews.host());
		helper.setShowProgressBar(true);
		leapcodevalue[] sex = (leapcodevalue[]) helper.call("getCodeValues2", leapcodevalue[].class, "CRM_LInkMan_Sex");
		assertEquals(2, sex.length);
		// The dialog shown for the progress bar must be detached from its window by the time the
		// call returns.
		assertFalse(ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
	}

	@Test
	public void anEmptyAnswerAgainAfterTheLoginEndsTheCallWithAnError() throws Exception {
		// Counts are onSuccess, onError, onFinished: the call must fail once and finish once,
		// never succeed.
		assertArrayEquals(new int[] {0, 1, 1}, callAfterEmptyAnswer("997"));
	}

	@Test
	public void aFailedLoginEndsTheCallWithAnError() throws Exception {
		assertArrayEquals(new int[] {0, 1, 1}, callAfterEmptyAnswer("999"));
	}

	/** Calls a service answering 200 with no body, the login being an RPC request of the given type: counts onSuccess, onError, onFinished. */
	private int[] callAfterEmptyAnswer(final String loginType) throws Exception {
		final String rpc = server.getBaseUrl() + StubServer.RPC;
		LoadDataManager manager = new LoadDataManager();
		// The request info supplies the login the manager uses; its URL sends the login to the RPC
		// endpoint with the given type.
		manager.setRequsetInfo(new RequsetInfo() {
			public EntityBean getBean() {
				return null;
			}

			public String getServiceUrl() {
				return rpc + "?type=" + loginType + "&to=";
			}

			public String getServiceName() {
				return "login";
			}
		});
		final int[] ends = {0, 0, 0};
		// Each listener method only counts its calls, so the returned array tells through which
		// path and how often the call ended.
		manager.callService("sex", rpc + "?type=999&to=", "getCodeValues2", null, new LoadDataManager.OnRequestCallListener() {
			public void onSuccess(String key, String serviceName, Object value) {
				ends[0]++;
			}

			public void onError(String key, String serviceName, Throwable ex, boolean isHttpCache) {
				ends[1]++;
			}

			public void onFinished(String key, String serviceName) {
				ends[2]++;
			}
		});
		// Waits up to 100 × 50 ms = 5 s for onFinished, idling the main looper each round so
		// posted callbacks run; on timeout the counts are returned as they stand and the assertion
		// fails.
		for (int i = 0; i < 100 && ends[2] == 0; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return ends;
	}
}

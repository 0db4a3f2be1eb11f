package com.quarador.android;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quarador.LEAP.BO.Extend.leapcodevalue;
import com.quarador.android.codevalue.LCodeValueHelper;
import com.quarador.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CodeValueTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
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
		// A mixed-case code name; the second lookup uses lowercase and must hit the same cache
		// entry.
		leapcodevalue[] sex = helper.getCodeValue("CRM_LInkMan_Sex", null);
		assertEquals(2, sex.length);
		assertEquals("男", sex[0].getcodevalue());
		// With the server stopped, the second lookup can only come from the cache.
		server.stop();
		assertSame(sex, helper.getCodeValue("crm_linkman_sex", null));
	}

	@Test
	public void aChangedServerUrlReachesTheClient() {
		// The client is created first, so setServerUrl must update the existing client.
		Global.getInstance().getClient();
		Global.getInstance().setServerUrl("http://127.0.0.1:1/");
		assertEquals("http://127.0.0.1:1/", Global.getInstance().getClient().getServerUrl());
	}
}

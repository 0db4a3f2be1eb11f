package com.quarador.LEAP;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;

import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LEAP.Base.Service.LEAPServiceClient;
import com.quarador.LEAP.Base.Util.ProcessHandler;

public class LEAPServiceClientTest {

	/**
	 * Binds a free port and then closes it, so nothing is listening there.
	 */
	private static String deadUrl() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return "http://127.0.0.1:" + port + "/LEAP/Service/RPC/RPC.DO";
	}

	@Test
	public void callWithNoServerGivesNull() throws Exception {
		LEAPServiceClient client = new LEAPServiceClient(deadUrl(), true);
		// With no server, call gives null instead of throwing.
		assertNull(client.call("gwbl_search", EntityBeanSet.class, "x"));
	}

	@Test
	public void downloadWithNoServerReportsError() throws Exception {
		final Exception[] error = new Exception[1];
		LEAPServiceClient client = new LEAPServiceClient(deadUrl(), true);
		// A failed download returns false and passes the exception to onError.
		boolean ok = client.download(deadUrl() + "?f=1", File.createTempFile("leapdl", ".bin"), new ProcessHandler() {
			public void onStart(long total) {}
			public void onProcess(long percent, long bytesDone) {}
			public void onComplete() {}
			public void onError(String msg, Exception e) { error[0] = e; }
			public boolean getCancle() { return false; }
		});
		assertFalse(ok);
		assertNotNull(error[0]);
	}
}

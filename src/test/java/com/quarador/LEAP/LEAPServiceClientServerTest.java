package com.quarador.LEAP;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Service.LEAPServiceClient;
import com.quarador.LEAP.Base.Util.ProcessHandler;
import com.quarador.stubserver.StubServer;

public class LEAPServiceClientServerTest {

	private StubServer server;
	private LEAPServiceClient client;

	@Before
	public void start() throws Exception {
		// Port 0 picks a free port, so tests do not clash.
		server = StubServer.start(0);
		client = new LEAPServiceClient(server.getBaseUrl() + StubServer.RPC, true);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Records the last progress the client reports. */
	static class Progress implements ProcessHandler {
		/**
		 * percent starts at -1, so a handler that never reports progress fails the check for 100.
		 */
		long total, percent = -1;
		boolean complete;
		public void onStart(long total) { this.total = total; }
		public void onProcess(long percent, long bytesDone) { this.percent = percent; }
		public void onComplete() { complete = true; }
		public void onError(String msg, Exception e) {}
		public boolean getCancle() { return false; }
	}

	@Test
	public void callDecodesTheReplyIntoTheAskedClass() {
		EntityBean version = client.call("lbcp_getAppVersion", EntityBean.class, "BAOA");
		// A session id is held after the first call.
		assertNotNull(client.getsid());
		assertEquals("1", version.getString("appversion"));
	}

	@Test
	public void escapedRequestDataCarriesChinese() {
		// The stub answers "lisi" only if the non-ASCII argument arrives intact.
		assertEquals("lisi", client.call("getUserInfo", EntityBean.class, "李四").getString("userflag"));
	}

	@Test
	public void serverErrorGivesNull() {
		// A server-side error gives null rather than an exception.
		assertNull(client.call("no_such_service", EntityBean.class, "x"));
	}

	@Test
	public void uploadThenDownloadWholeAndResumed() throws Exception {
		byte[] content = new byte[5000];
		// Bytes cycle from 0 to 255, so data at the wrong offset shows up.
		for (int i = 0; i < content.length; i++) content[i] = (byte) i;
		File src = File.createTempFile("leapup", ".bin");
		Files.write(src.toPath(), content);
		Progress up = new Progress();
		EntityBean reply = (EntityBean) JSONSerializer.getInstance().DeSerialize(client.uploadFile(src, null, false, up), EntityBean.class);
		assertTrue(up.complete);
		assertEquals(100, up.percent);

		// The download path is built from the "nameedPath" in the upload reply plus the file name.
		String url = server.getBaseUrl() + "LEAP/Download/" + reply.getString("nameedPath") + "/" + src.getName();
		assertArrayEquals(content, client.download(url));

		File local = File.createTempFile("leapdown", ".bin");
		// The local file already holds the first 3000 bytes, so the download resumes; total must
		// still report the full 5000.
		Files.write(local.toPath(), Arrays.copyOf(content, 3000));
		Progress down = new Progress();
		assertTrue(client.download(url, local, down));
		assertEquals(5000, down.total);
		assertEquals(100, down.percent);
		assertArrayEquals(content, Files.readAllBytes(local.toPath()));
	}

	@Test
	public void failedDownloadsLeaveTheClientUsable() {
		String missing = server.getBaseUrl() + "LEAP/Download/none/missing.bin";
		// Repeated failed downloads must not stop the next call from working.
		for (int i = 0; i < 3; i++) {
			assertNull(client.download(missing));
		}
		assertEquals("1", client.call("lbcp_getAppVersion", EntityBean.class, "BAOA").getString("appversion"));
	}
}

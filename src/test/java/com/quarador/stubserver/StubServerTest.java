package com.quarador.stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.LEAP.Base.Service.LEAPServiceClient;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The stand-in LEAP server's protocol pieces that LEAPServiceClientServerTest leaves out, through the app's own client. */
public class StubServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	private LEAPServiceClient client;

	@Before
	public void start() throws Exception {
		server = StubServer.start(0);
		client = new LEAPServiceClient(server.getBaseUrl() + StubServer.RPC, true);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void sessionIdAndServerTime() {
		String sid = client.getsid();
		assertTrue(sid.matches("[0-9a-f]{32}"));
		assertNotEquals(sid, new LEAPServiceClient(server.getBaseUrl() + StubServer.RPC, true).getsid());
		assertTrue(Math.abs(client.getServiceTime().getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void loginChecksThePasswordAndBindsTheSession() {
		assertEquals(false, client.call("BBTone_Login", Boolean.class, "zhangsan", "wrong"));
		assertNull(client.call("BBTone_getUserInfo", UserInfo.class));
		assertEquals(true, client.call("BBTone_Login", Boolean.class, "zhangsan", "zs123456"));
		assertEquals("u-zhangsan", ((UserInfo) client.call("BBTone_getUserInfo", UserInfo.class)).getUserid());
	}

	@Test
	public void escapedRequestDataCarriesChinese() {
		assertEquals("lisi", ((EntityBean) client.call("getUserInfo", EntityBean.class, "李四")).getString("userflag"));
	}

	@Test
	public void insuranceZipUploadNeedsTheSignedInUser() throws Exception {
		File zip = tmp.newFile("photos.zip");
		Files.write(zip.toPath(), new byte[] { 'P', 'K', 3, 4 });
		String url = server.getBaseUrl() + "logic/BBToneImageUpload?sid=" + client.getsid() + "&bdhm=P9&bupai=false&userid=u-zhaoliu";
		assertNull(client.uploadFileByOverWrite(url, zip));
		client.call("BBTone_Login", Boolean.class, "zhaoliu", "zl123456");
		EntityBean r = (EntityBean) JSONSerializer.getInstance().DeSerialize(client.uploadFileByOverWrite(url, zip), EntityBean.class);
		assertEquals(true, r.getBoolean("result", false));
		assertArrayEquals(Files.readAllBytes(zip.toPath()), client.download(server.getBaseUrl() + "LEAP/Download/" + r.getString("namedPath") + "/photos.zip"));
	}

	@Test
	public void downloadResumesWithRange() throws Exception {
		byte[] data = new byte[5000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i % 251 + 1);
		}
		File src = tmp.newFile("big.bin");
		Files.write(src.toPath(), data);
		client.uploadFile(src, "rt=o&path=files", true);
		// A partial copy of 3000 zero bytes: the client asks for bytes=1976- and keeps what it has.
		File local = tmp.newFile("local.bin");
		Files.write(local.toPath(), new byte[3000]);
		assertTrue(client.download(server.getBaseUrl() + "LEAP/Download/files/big.bin", local, null));
		byte[] got = Files.readAllBytes(local.toPath());
		assertEquals(5000, got.length);
		assertEquals(0, got[0]);
		assertArrayEquals(Arrays.copyOfRange(data, 1976, 5000), Arrays.copyOfRange(got, 1976, 5000));
	}
}

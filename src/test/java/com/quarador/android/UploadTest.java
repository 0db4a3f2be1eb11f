package com.quarador.android;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quarador.android.upload.LUpLoadHelper;
import com.quarador.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	@Test
	public void aFileUploadedOnTheWorkerThreadReachesTheServer() throws Exception {
		StubServer server = StubServer.start(0);
		try {
			// Both the upload and the download below go through the server URL set here.
			Global.getInstance().setServerUrl(server.getBaseUrl());
			File f = File.createTempFile("opinion", ".txt");
			Files.write(f.toPath(), "同意".getBytes("UTF-8"));
			LUpLoadHelper helper = new LUpLoadHelper(RuntimeEnvironment.getApplication());
			helper.setCheckChange(false);
			assertTrue(helper.uploadfile(f.getPath(), "docs", ""));
			// The file is read back from LEAP/Download/<folder>/<name>. The folder is the "docs"
			// passed to uploadfile.
			byte[] back = Global.getInstance().getClient().download(server.getBaseUrl() + "LEAP/Download/docs/" + f.getName());
			// The content is compared as UTF-8 text, so the Chinese characters must survive the
			// round trip byte for byte.
			assertEquals("同意", new String(back, "UTF-8"));
		} finally {
			server.stop();
		}
	}
}

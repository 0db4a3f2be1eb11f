package com.quarador.android.widget;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.quarador.android.Global;
import com.quarador.android.TestViews;
import com.quarador.stubserver.StubServer;

/** An attachment row downloads its file from the server with progress and ends finished. */
@RunWith(RobolectricTestRunner.class)
public class DownloadProgressViewTest {

	@Test
	public void theFileIsDownloadedAndTheRowReportsFinished() throws Exception {
		StubServer server = StubServer.start(0);
		try {
			TestViews.Host host = TestViews.host();
			// The view is given mounted external storage, as on a device with a storage card.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Global.getInstance().setServerUrl(server.getBaseUrl());
			Global.getInstance().getClient();
			final String[] done = {null};
			LDownloadFileProgressView view = new LDownloadFileProgressView(host);
			view.setOnLDownloadFileProgressViewDownloadFinishListener(new LDownloadFileProgressView.OnLDownloadFileProgressViewDownloadFinishListener() {
				public void onLDownloadFileProgressViewDownloadFinish(View v, String url) {
					done[0] = url;
				}
			});
			File dir = Files.createTempDirectory("att").toFile();
			// The last path segment is the percent-encoded UTF-8 form of the file name set below.
			view.setUrl(server.getBaseUrl() + "LEAP/Download/wf/e-1/%E6%8A%A5%E4%BB%B7%E5%8D%95.txt");
			// The directory is given with a trailing "/". The file is expected at that directory
			// plus the name.
			view.setFileDir(dir.getPath() + "/");
			view.setFileName("报价单.txt");
			view.start();
			// Polls for up to 100 × 50 ms = 5 s. Each round idles the main looper so the finish
			// callback can run.
			for (int i = 0; i < 100 && done[0] == null; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			assertNotNull(done[0]);
			assertTrue(view.isFinish());
			assertTrue(new String(Files.readAllBytes(new File(dir, "报价单.txt").toPath()), "UTF-8").startsWith("台式电脑 10 台"));
		} finally {
			server.stop();
		}
	}
}

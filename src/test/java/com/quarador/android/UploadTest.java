/*
 * Robolectric tests of file transfer against a StubServer that each test starts and stops itself.
 * A file uploaded with LUpLoadHelper must download back with the same text. A bitmap queued in
 * LUploadFileView must reach the server as a PNG. Cancelling a URL's download must stop a second
 * download of it to a new path. Global's server URL is set to the running server before any
 * transfer.
 */
package com.quarador.android;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.graphics.Bitmap;
import android.view.View;

import com.quarador.android.loaddata.AnsynHttpRequest;
import com.quarador.android.loaddata.OnLoadFileListener;
import com.quarador.android.upload.LUpLoadHelper;
import com.quarador.android.widget.LUploadFileView;
import com.quarador.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	/** Uploads a small opinion file to the server's "docs" folder through LUpLoadHelper. */
	private static File uploadOpinion(StubServer server) throws Exception {
		Global.getInstance().setServerUrl(server.getBaseUrl());
		// Each call writes a new temp file with its own name, which the tests then use to build
		// the download URL.
		File f = File.createTempFile("opinion", ".txt");
		Files.write(f.toPath(), "同意".getBytes("UTF-8"));
		LUpLoadHelper helper = new LUpLoadHelper(RuntimeEnvironment.getApplication());
		// The helper's change check is turned off and the upload's true result is asserted, so
		// callers start from a file already on the server.
		helper.setCheckChange(false);
		assertTrue(helper.uploadfile(f.getPath(), "docs", ""));
		return f;
	}

	@Test
	public void aFileUploadedOnTheWorkerThreadReachesTheServer() throws Exception {
		StubServer server = StubServer.start(0);
		try {
			File f = uploadOpinion(server);
			// Uploaded files are fetched at the base URL plus LEAP/Download/, the folder and the
			// file name.
			byte[] back = Global.getInstance().getClient().download(server.getBaseUrl() + "LEAP/Download/docs/" + f.getName());
			assertEquals("同意", new String(back, "UTF-8"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aBitmapAddedToTheUploadListReachesTheServer() throws Exception {
		StubServer server = StubServer.start(0);
		try {
			Global.getInstance().setServerUrl(server.getBaseUrl());
			Global.getInstance().getClient();
			final boolean[] done = {false};
			LUploadFileView view = new LUploadFileView(RuntimeEnvironment.getApplication());
			view.setOnLUploadFileViewFinishListener(new LUploadFileView.OnLUploadFileViewFinishListener() {
				public void onLUploadFileViewFinish(View v, boolean hasError) {
					done[0] = true;
				}
			});
			// The bitmap is queued with a label, the docs folder and the name sign; the server
			// then holds it as sign.png, as the download below checks.
			view.addBitmap("签名", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "docs", "sign");
			view.start();
			// Polls up to 100 × 50 ms = 5 s for the finish listener, idling the main looper so its
			// callback can run.
			for (int i = 0; i < 100 && !done[0]; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			assertNotNull(view.getSuccessFiles());
			assertTrue(Global.getInstance().getClient().download(server.getBaseUrl() + "LEAP/Download/docs/sign.png").length > 0);
		} finally {
			server.stop();
		}
	}

	@Test
	public void cancellingASecondDownloadOfAUrlStopsThatDownload() throws Exception {
		StubServer server = StubServer.start(0);
		try {
			File f = uploadOpinion(server);
			String url = server.getBaseUrl() + "LEAP/Download/docs/" + f.getName();
			final int[] ends = {0};
			OnLoadFileListener listener = new OnLoadFileListener() {
				public void onLoadError(int code) { ends[0]++; }
				public void onLoadFileStar(int total) { }
				public void onLoading(int done) { }
				public void onLoadFinish(int done, int total) { ends[0]++; }
			};
			File first = new File(f.getParent(), "first/" + f.getName());
			File second = new File(f.getParent(), "second/" + f.getName());
			AnsynHttpRequest.loadFileRequest(url, first.getPath(), listener);
			// Waits up to 100 × 20 ms = 2 s for the first download to end by finish or error.
			for (int i = 0; i < 100 && ends[0] == 0; i++) {
				Thread.sleep(20);
			}
			assertTrue(first.exists());
			AnsynHttpRequest.loadFileRequest(url, second.getPath(), listener);
			// The cancel follows right after the second request starts, so that download must stop
			// before its file is written.
			AnsynHttpRequest.cancelUpLoadFileTaskByUrl(url, null);
			// Gives the cancelled download up to 1 s to report; ends stays at 1 if it never does.
			for (int i = 0; i < 50 && ends[0] == 1; i++) {
				Thread.sleep(20);
			}
			assertFalse(second.exists());
		} finally {
			server.stop();
		}
	}
}

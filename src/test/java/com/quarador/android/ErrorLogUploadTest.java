package com.quarador.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.quarador.android.errorlog.UploadException;
import com.quarador.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ErrorLogUploadTest {

	@Test
	public void anUploadedLogFileIsDeleted() throws Exception {
		StubServer server = StubServer.start(0);
		try {
			Global.getInstance().setServerUrl(server.getBaseUrl());
			ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
			// The network must report a connected Wi-Fi link for the service to try the upload.
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			File dir = Files.createTempDirectory("errlog").toFile();
			File log = new File(dir, "crash.txt");
			Files.write(log.toPath(), "java.lang.NullPointerException at Foo".getBytes());
			// The extra names the directory, not the file.
			Intent intent = new Intent().putExtra("errorLogPath", dir.getPath());
			Robolectric.buildService(UploadException.class, intent).create().startCommand(0, 1);
			// Polls for up to 100 × 50 ms = 5 s, idling the main looper so that posted work runs.
			for (int i = 0; i < 100 && log.exists(); i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			assertFalse(log.exists());
		} finally {
			server.stop();
		}
	}
}

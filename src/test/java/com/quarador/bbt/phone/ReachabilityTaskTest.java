package com.quarador.bbt.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.Global;
import com.quarador.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's periodic task (every 5 minutes when signed in online) asks the server for app_getIP. */
@RunWith(RobolectricTestRunner.class)
public class ReachabilityTaskTest {

	/**
	 * Runs the task once and polls up to 60 times, 50 ms apart (about 3 s), idling the main looper
	 * so a toast posted from a worker can appear. Returns null when no toast came.
	 */
	private static String toastAfterTask(MainActivity main) throws Exception {
		ShadowToast.reset();
		main.OnTask();
		for (int i = 0; i < 60 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aServerThatCannotBeReachedIsReported() throws Exception {
		StubServer server = StubServer.start(0);
		Global.getInstance().setServerUrl(server.getBaseUrl());
		Global.getInstance().clean();
		Global.getInstance().setUserInfo(new UserInfo());
		Global.getInstance().setHaveNet(true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		try {
			// While the server answers, the task stays silent. Only after the stop does the next
			// run report.
			assertNull(toastAfterTask(controller.get()));
			server.stop();
			assertEquals("无法连接到服务器，请检查网络是否断开", toastAfterTask(controller.get()));
		} finally {
			// Stops the server even when an assertion fails before the first stop.
			controller.destroy();
			server.stop();
		}
	}
}

package com.quarador.bbt.phone.plugins.mainpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quarador.bbt.phone.MainActivity;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.login.fragment.LoginActivityTest;
import com.quarador.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The home page (main_v_1) as the menu shows it after a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	/**
	 * Polls up to 100 times, 50 ms apart, about 5 s. Each pass idles the main looper so results
	 * posted from the worker reach the views.
	 */
	@Test
	public void badgesCountTheUsersPoliciesOnTheServer() throws Exception {
		// a mounted SD card with room, as main_v_1 asks for before it counts
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers free blocks for the storage directory, so the space check sees room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		StubServer server = StubServer.start(0);
		try {
			Intent next = LoginActivityTest.signIn(LoginActivityTest.start(server.getBaseUrl()), "zhaoliu", "zl123456");
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
			MainActivity main = controller.get();
			TextView blxx = (TextView) main.findViewById(R.id.mainpage_create_blxx_num);
			// The loop stops once the blxx badge shows. On a timeout it does not fail by itself;
			// the text assertion below reports it.
			for (int i = 0; i < 100 && blxx.getVisibility() != View.VISIBLE; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("1", blxx.getText().toString());
			TextView bp = (TextView) main.findViewById(R.id.mainpage_tbsy_bp_num);
			assertEquals("1", bp.getText().toString());
			assertEquals(R.id.mainpage_create_again_layout, ((View) bp.getParent()).getId()); // on the 重新投保 tile
			assertEquals("7", ((TextView) main.findViewById(R.id.mainpage_create_waitoffice_num)).getText().toString());
			assertEquals("3", ((TextView) main.findViewById(R.id.mainpage_create_waitnotice_num)).getText().toString());
			// Destroyed inside try, so a failed assertion skips it. The finally still stops the
			// server.
			controller.destroy();
		} finally {
			server.stop();
		}
	}
}

package com.quarador.bbt.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quarador.android.im.imService;
import com.quarador.android.widget.lviewpage.LViewPager;
import com.quarador.bbt.phone.login.fragment.LoginActivity;
import com.quarador.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * README's start command (mvn -Dtest=StartApp test, run by .ci/start after it starts prosody): starts the
 * stand-in LEAP server, launches LoginActivity under Robolectric, points the server settings at it, signs in
 * as -Dstart.user/-Dstart.password and writes a PNG of each screen it reaches to <buildDir>/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
	/**
	 * start.dir wins. Otherwise it is <buildDir>/start, with buildDir defaulting to target.
	 */
	private final File dir = new File(System.getProperty("start.dir", System.getProperty("buildDir", "target") + "/start"));

	@Test
	public void start() throws Exception {
		dir.mkdirs();
		// the host's device: an SD card with room (the home page counts and downloads only then)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 blocks, all free and available, so the home page sees room on the card.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// Port 0 lets the server pick a free port unless start.port is set.
		StubServer server = StubServer.start(Integer.getInteger("start.port", 0));
		// chat's setting: prosody on this machine (.ci/prosody)
		RuntimeEnvironment.getApplication().getSharedPreferences("baoaInfo", Context.MODE_PRIVATE).edit()
				.putString("xmppHost", "127.0.0.1").putInt("xmppPort", 5222).putString("xmppDomain", "localhost").commit();
		// the device's part of bindService: imManager is handed imService's binder
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), imService.class), Robolectric.setupService(imService.class).onBind(null));
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			shot(login, "1-login");
			login.findViewById(R.id.login_set_btn).performClick();
			((EditText) login.findViewById(R.id.login_set_url)).setText(server.getBaseUrl());
			((EditText) login.findViewById(R.id.login_set_update_url)).setText(server.getBaseUrl());
			shot(login, "2-server-settings");
			login.findViewById(R.id.login_set_ok).performClick();
			// Lets the settings panel close and the new URLs apply before signing in.
			idle(200);
			((EditText) login.findViewById(R.id.login_user_et)).setText(System.getProperty("start.user", "zhangsan"));
			((EditText) login.findViewById(R.id.login_pwd_et)).setText(System.getProperty("start.password", "zs123456"));
			login.findViewById(R.id.login_btn).performClick();
			Intent next = null;
			// Polls up to 200 times, each a 50 ms sleep plus 100 ms of looper time.
			// getNextStartedActivity takes the intent, so it is read once.
			for (int i = 0; i < 200 && next == null; i++) {
				idle(50);
				next = shadowOf(login).getNextStartedActivity();
			}
			// A refused login still leaves a screenshot of what the screen showed.
			if (next == null) {
				shot(login, "3-login-refused");
				throw new AssertionError("login did not reach MainActivity");
			}
			// MainActivity is built from the intent login started, so it gets the same extras.
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			idle(1500);
			shot(main, "3-home");
			LViewPager menu = (LViewPager) main.findViewById(R.id.menu_lviewpager);
			menu.setViewPagerCurrentItem(1);
			idle(1000);
			shot(main, "4-chat");
			((LViewPager) main.findViewById(R.id.chat_lviewpage)).setViewPagerCurrentItem(1);
			ListView roster = (ListView) main.findViewById(R.id.country_lvcountry);
			// Waits up to 200 rounds for roster rows. The screenshot is taken even if the list
			// stayed empty.
			for (int i = 0; i < 200 && roster.getCount() == 0; i++) idle(50);
			shot(main, "5-addressbook");
			menu.setViewPagerCurrentItem(2);
			idle(500);
			shot(main, "6-mine");
			main.findViewById(R.id.my_panel_person_set_layout).performClick();
			idle(500);
			shot(main, "7-settings");
		} finally {
			server.stop();
		}
	}

	/**
	 * The real sleep lets background threads finish. Then 100 ms of looper time runs what they
	 * posted, delayed messages included.
	 */
	private static void idle(long ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void shot(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		// The bitmap takes the decor view's size. createBitmap throws on a zero width or height,
		// so the activity must already be laid out.
		Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The first draw lets views that build themselves in onDraw (the menu's tabs) lay out before the second.
		root.draw(new Canvas(bm));
		// Runs the layout the first draw requested, without sleeping.
		idle(0);
		root.draw(new Canvas(bm));
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + new File(dir, name + ".png"));
	}
}

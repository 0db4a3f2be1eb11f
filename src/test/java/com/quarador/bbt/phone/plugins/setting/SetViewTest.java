package com.quarador.bbt.phone.plugins.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.Global;
import com.quarador.android.widget.lviewpage.LViewPager;
import com.quarador.bbt.phone.MainActivity;
import com.quarador.bbt.phone.R;
import com.quarador.stubserver.StubServer;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen as the menu's 我的 tab opens it in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SetViewTest {
	/**
	 * Started once for the class. Each test builds MainActivity against its URL.
	 */
	private static StubServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private SharedPreferences sp;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void openSettings() {
		// The preference file the settings screen writes to. The tests read its values back
		// through sp.
		sp = RuntimeEnvironment.getApplication().getSharedPreferences("baoaInfo", Context.MODE_PRIVATE);
		// commit() writes synchronously, so the values are stored before MainActivity is built.
		sp.edit().putString("updateUrl", server.getBaseUrl()).putLong("lastUpdateTime", System.currentTimeMillis()).commit();
		// MainActivity is built without a sign-in intent, so the user, password and network flag
		// are put into Global directly.
		UserInfo user = new UserInfo();
		user.setUserflag("zhangsan");
		Global.getInstance().setUserInfo(user);
		Global.getInstance().setPwd("zs123456");
		Global.getInstance().setHaveNet(false);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		((LViewPager) main.findViewById(R.id.menu_lviewpager)).setViewPagerCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.my_panel_person_set_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void closeMain() {
		// Some tests destroy the activity themselves. The check keeps it from being destroyed
		// twice.
		if (!main.isDestroyed()) controller.destroy();
	}

	@Test
	public void greetingAndDateSwitchesAreSaved() {
		((ViewGroup) main.findViewById(R.id.setting_showWelcomeString_cb)).getChildAt(0).performClick();
		((ViewGroup) main.findViewById(R.id.setting_showDateString_cb)).getChildAt(0).performClick();
		// A default of -1 tells a key that was never written apart from a stored 0.
		assertEquals(1, sp.getInt("isShowWelcomeString", -1));
		assertEquals(1, sp.getInt("isShowDateString", -1));
		((ViewGroup) main.findViewById(R.id.setting_showDateString_cb)).getChildAt(0).performClick();
		assertEquals(0, sp.getInt("isShowDateString", -1));
	}

	@Test
	public void themeChoiceIsSavedAndRestartsMainActivity() {
		int blue = main.getWindow().getStatusBarColor(); // 蓝色, the theme a new user has: a blue status bar
		assertTrue(Color.blue(blue) > Color.red(blue));
		// Without this window flag the status bar colour is not drawn.
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
		main.findViewById(R.id.setting_theme_2).performClick();
		assertEquals(2, sp.getInt("themeId", 0));
		assertTrue(main.isFinishing());
		controller.destroy();
		// Read after destroy: the finished activity started a new MainActivity to apply the saved
		// themeId.
		Intent restart = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
	}

	/** A quick tap on a switch, as a finger gives it. */
	private void tap(int id) {
		View v = main.findViewById(id);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	@Test
	public void switchesScreenAndFontAreSavedAndApplied() {
		tap(R.id.setting_autologin);
		// Turning on auto login also turns on RememberPWD.
		assertTrue(sp.getBoolean("AutoLogin", false));
		assertTrue(sp.getBoolean("RememberPWD", false));
		// The stored default is not assumed. The test only checks that the tap flips it.
		boolean voice = sp.getBoolean("NewsVoice", true);
		tap(R.id.setting_news_voice);
		assertEquals(!voice, sp.getBoolean("NewsVoice", voice));
		main.findViewById(R.id.setting_screen_land).performClick();
		assertEquals(1, sp.getInt("screenState", -1));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
		main.findViewById(R.id.setting_songti_font).performClick();
		assertEquals(2, sp.getInt("fontId", -1));
		assertEquals(2, Global.getInstance().getFontType());
		// Like the theme, a font change finishes the activity.
		assertTrue(main.isFinishing());
	}

	/** A file in the app's folder on the SD card, as the app caches downloads there. */
	private File cachedFile() throws Exception {
		// Placed in the download folder under BAOA, which the exit is expected to empty.
		File f = new File(Environment.getExternalStorageDirectory(), "BAOA/download/a.txt");
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	@Test
	public void exitAfterConfirmFinishesMainActivityAndClearsTheCache() throws Exception {
		File cached = cachedFile();
		main.findViewById(R.id.setting_exit_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		controller.destroy();
		// Checked after destroy, so the cache is cleared by the time the activity is gone.
		assertFalse(cached.exists());
	}

	@Test
	public void clearOnExitSwitchedOffKeepsTheCacheAfterARestart() throws Exception {
		// The default true means a key that was never written would fail this assertion.
		tap(R.id.setting_clear_exit);
		assertFalse(sp.getBoolean("ISCLEAR", true));
		controller.destroy();
		// A new activity reads the saved switch, as it would after a restart.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		// Created after the restart, so only the exit could remove it.
		File cached = cachedFile();
		// Called with a null event, so onKeyDown must only use the key code.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
		controller.destroy();
		assertTrue(cached.exists());
	}

	/** Presses 检查版本 with the given installed version code and waits for the answer. */
	private void checkVersion(int versionCode) throws Exception {
		// The server's answer depends on this code: 1 counts as current (a toast), 0 as older (a
		// dialog).
		Global.getInstance().setVersionCode(versionCode);
		ShadowToast.reset();
		main.findViewById(R.id.setting_check_version).performClick();
		// Waits up to about 5 s for whichever comes first, a toast or a dialog.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void checkVersionSaysCurrent() throws Exception {
		checkVersion(1);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkVersionOffersANewerOne() throws Exception {
		checkVersion(0);
		// The update offer reuses the pdf_dialog layout for its message.
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pdf_dialog_message);
		assertEquals("当前版本", message.getText().toString());
	}
}

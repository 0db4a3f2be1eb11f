package com.quarador.bbt.phone.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.quarador.android.Global;
import com.quarador.android.widget.lviewpage.LViewPager;
import com.quarador.bbt.phone.MainActivity;
import com.quarador.bbt.phone.R;
import com.quarador.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * Must match a user in the stub server's data.
	 */
	static final String USER = "zhangsan", PWD = "zs123456";
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// One server serves the whole class. Each test points the prefs at it through start.
		server = StubServer.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("baoaInfo", Context.MODE_PRIVATE);
	}

	public static LoginActivity start(String url) {
		// The URLs are written before the activity is built, so the new LoginActivity finds them.
		prefs().edit().putString("serverUrl", url).putString("updateUrl", url).commit();
		// Clears earlier toasts so signIn's wait stops only on a new one.
		ShadowToast.reset();
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Types the user and password, presses 登录 and waits for a toast or the next activity. */
	public static Intent signIn(LoginActivity a, String user, String pwd) throws InterruptedException {
		((EditText) a.findViewById(R.id.login_user_et)).setText(user);
		((EditText) a.findViewById(R.id.login_pwd_et)).setText(pwd);
		a.findViewById(R.id.login_btn).performClick();
		// Waits up to 200 × 50 ms for a toast or a started activity. peek leaves the intent in
		// place, so the return below still gets it, or null when only a toast came.
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null && shadowOf(a).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void emptyOrWrongInputIsRefused() throws Exception {
		LoginActivity a = start(server.getBaseUrl());
		// An empty password is refused before any server call.
		assertNull(signIn(a, USER, ""));
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		// Without this reset, the next signIn would stop at once on the previous toast.
		ShadowToast.reset();
		assertNull(signIn(a, USER, "wrong123"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlineLoginFillsGlobalAndOpensTheMenu() throws Exception {
		Intent next = signIn(start(server.getBaseUrl()), USER, PWD);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(USER, Global.getInstance().getUserflag());
		assertNotNull(Global.getInstance().getUserInfo().getExtend().getString("cardno"));
		assertTrue(Global.getInstance()._isHaveNet());
		assertTrue(prefs().getBoolean("NETWORK_STATE", false));
		assertEquals(PWD, prefs().getString("PASS_WORD_", null));
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		LViewPager menu = (LViewPager) main.get().findViewById(R.id.menu_lviewpager);
		assertEquals(3, menu.getSwitchBtnList().size());
		main.destroy();
	}

	@Test
	public void offlineLoginUsesTheLocalUserRow() throws Exception {
		// A first online sign-in stores the user's row and password locally. The offline login
		// below checks against it.
		signIn(start(server.getBaseUrl()), USER, PWD);
		// Started and stopped at once, giving a URL where nothing listens.
		StubServer gone = StubServer.start(0);
		gone.stop();
		// Offline, a wrong password is still refused.
		assertNull(signIn(start(gone.getBaseUrl()), USER, "wrong123"));
		Intent next = signIn(start(gone.getBaseUrl()), USER, PWD);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(Global.getInstance()._isHaveNet());
		assertFalse(prefs().getBoolean("NETWORK_STATE", true));
	}

	@Test
	public void serverSettingsAreSavedAndUsed() throws Exception {
		// An empty URL means only the settings panel can make the sign-in succeed.
		LoginActivity a = start("");
		a.findViewById(R.id.login_set_btn).performClick();
		assertTrue(a.getSlidingMenu().isMenuShowing());
		((EditText) a.findViewById(R.id.login_set_url)).setText(server.getBaseUrl());
		((EditText) a.findViewById(R.id.login_set_update_url)).setText(server.getBaseUrl());
		a.findViewById(R.id.login_set_ok).performClick();
		// Runs what the OK click posted, so the menu has closed and the URL is applied.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.getSlidingMenu().isMenuShowing());
		assertEquals(server.getBaseUrl(), prefs().getString("serverUrl", null));
		assertEquals(server.getBaseUrl(), Global.getInstance().getServerUrl());
		assertEquals(MainActivity.class.getName(), signIn(a, USER, PWD).getComponent().getClassName());
	}
}

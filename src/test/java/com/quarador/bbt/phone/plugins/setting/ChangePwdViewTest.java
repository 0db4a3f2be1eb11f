/*
 * Drives the change-password screen of a signed-in MainActivity against a stub server. Setup signs
 * in, moves the main pager to page 2, and clicks through the person settings to the password
 * entry. The change helper fills the screen's first three input views, clicks the first bordered
 * layout, and polls for a toast or a visible error text. Other tests check where a successful
 * change is stored and how an input view draws its title.
 */
package com.quarador.bbt.phone.plugins.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.android.Global;
import com.quarador.android.widget.LBorderLinearLayout;
import com.quarador.android.widget.LInputView;
import com.quarador.android.widget.lviewpage.LViewPager;
import com.quarador.bbt.phone.MainActivity;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.login.fragment.LoginActivityTest;
import com.quarador.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 修改密码 as the settings screen opens it after zhangsan signed in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdViewTest {
	private StubServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void openChangePassword() throws Exception {
		server = StubServer.start(0);
		controller = Robolectric.buildActivity(MainActivity.class,
				LoginActivityTest.signIn(LoginActivityTest.start(server.getBaseUrl()), "zhangsan", "zs123456")).setup();
		main = controller.get();
		((LViewPager) main.findViewById(R.id.menu_lviewpager)).setViewPagerCurrentItem(2);
		// The looper is idled after each click, so the work a click posts has run before the next
		// view is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.my_panel_person_set_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.setting_updatepwd).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void stopServer() {
		controller.destroy();
		server.stop();
	}

	/**
	 * Depth-first walk that adds each view before its children, so the results come in layout
	 * order.
	 */
	private static void collect(View v, Class<?> type, List<View> out) {
		if (type.isInstance(v)) out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
	}

	private List<View> find(Class<?> type) {
		List<View> out = new ArrayList<View>();
		collect(main.getWindow().getDecorView(), type, out);
		return out;
	}

	/** Fills 原密码, 新密码 twice, presses 确定 and returns the message or toast that answers. */
	private String change(String oldPwd, String newPwd) throws Exception {
		// Relies on the first three input views being the old, new and confirm fields in that
		// order, and on the first bordered layout being the confirm button.
		List<View> inputs = find(LInputView.class);
		((LInputView) inputs.get(0)).setText(oldPwd);
		((LInputView) inputs.get(1)).setText(newPwd);
		((LInputView) inputs.get(2)).setText(newPwd);
		// Cleared so that a toast left from an earlier call is not taken as this call's answer.
		ShadowToast.reset();
		find(LBorderLinearLayout.class).get(0).performClick();
		// Polls up to 100 times at 50 ms each, about 5 seconds, idling the looper every time. A
		// toast is returned before any on-screen error, and null means nothing answered.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.getLatestToast() != null) return ShadowToast.getTextOfLatestToast();
			for (View t : find(TextView.class))
				if (t.isShown() && (((TextView) t).getText().toString().startsWith("原密码错误")
						|| ((TextView) t).getText().toString().startsWith("新密码的格式"))) return ((TextView) t).getText().toString();
		}
		return null;
	}

	@Test
	public void weakNewOrWrongOldPasswordIsRefused() throws Exception {
		// The same screen is reused: first an all-digit new password is rejected for its format,
		// then a wrong old password is rejected.
		assertEquals("新密码的格式要求不对，请重新输入", change("zs123456", "12345678"));
		assertEquals("原密码错误，请重新输入", change("bad12345", "ab123456"));
	}

	@Test
	public void newPasswordIsSavedOnTheServerAndLocally() throws Exception {
		assertEquals("修改密码成功", change("zs123456", "ab123456"));
		// Success must update both the in-memory password and the PASS_WORD_ preference, and the
		// server must then accept the new password at sign-in.
		assertEquals("ab123456", Global.getInstance().getPwd());
		assertEquals("ab123456", LoginActivityTest.prefs().getString("PASS_WORD_", null));
		assertTrue(LoginActivityTest.signIn(LoginActivityTest.start(server.getBaseUrl()), "zhangsan", "ab123456") != null);
	}

	@Test
	public void aFieldTakesTextAfterItsOnDestroy() {
		LInputView old = (LInputView) find(LInputView.class).get(0);
		old.OnDestroy();
		old.setText("zs123456");
		assertEquals("zs123456", old.getText().toString());
	}

	@Test
	public void aBottomTitleIsDrawnInsideTheField() {
		LInputView input = new LInputView(main);
		input.setTitle("原密码");
		input.setTitleGravity(Gravity.LEFT | Gravity.BOTTOM);
		input.layout(0, 0, 300, 100);
		input.onPreDraw();
		Drawable title = input.getCompoundDrawables()[0];
		final float[] top = new float[1];
		// The anonymous Canvas records the dy of the drawable's translate; bottom gravity must
		// push the title down yet keep it inside, so dy lies strictly between 0 and the bounds
		// height.
		title.draw(new Canvas() {
			public void translate(float dx, float dy) {
				top[0] = dy;
			}
		});
		assertTrue(top[0] > 0 && top[0] < title.getBounds().height());
	}

	@Test
	@Config(qualifiers = "hdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aWrapWidthTitleIsDrawnOnADenseScreen() {
		LInputView input = new LInputView(main);
		input.setTitle("原密码");
		// Native graphics on an hdpi screen give real text measuring, so a WRAP_CONTENT title
		// width must resolve to a positive drawable width.
		input.setTitleWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		input.layout(0, 0, 300, 100);
		input.onPreDraw();
		assertTrue(input.getCompoundDrawables()[0].getBounds().width() > 0);
	}
}

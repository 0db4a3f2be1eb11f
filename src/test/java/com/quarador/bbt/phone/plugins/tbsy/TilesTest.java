package com.quarador.bbt.phone.plugins.tbsy;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import com.quarador.android.Form;
import com.quarador.android.FrameworkManager;
import com.quarador.bbt.phone.MainActivity;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.login.fragment.LoginActivityTest;
import com.quarador.bbt.phone.plugins.tbsy.cash.CashListView;
import com.quarador.stubserver.StubServer;

/** From the sign-in, the home page's insurance tiles open their screens. */
@RunWith(RobolectricTestRunner.class)
public class TilesTest {

	/**
	 * Looks only in form slots 0 to 5.
	 */
	private static boolean shown(Class<?> screen) {
		for (int i = 0; i < 6; i++) {
			Form f = FrameworkManager.getInstance().getForm(i);
			if (f != null && screen.isInstance(f.getLFView())) return true;
		}
		return false;
	}

	@Test
	public void eachTileOpensItsScreen() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		StubServer server = StubServer.start(0);
		try {
			// MainActivity is built with the intent the login started, so it gets the login's
			// extras.
			Intent next = LoginActivityTest.signIn(LoginActivityTest.start(server.getBaseUrl()), "zhangsan", "zs123456");
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
			MainActivity main = controller.get();
			// The create tile asks first; SelectWayView opens only after the positive button.
			main.findViewById(R.id.mainpage_create_mail_layout).performClick();
			Dialog confirm = ShadowDialog.getLatestDialog();
			confirm.findViewById(R.id.dialog_positivebutton).performClick();
			ShadowLooper.idleMainLooper();
			assertTrue(shown(SelectWayView.class));
			// tiles and screens pair by index: each tile must open the screen at the same place.
			int[] tiles = { R.id.mainpage_create_wait_layout, R.id.mainpage_create_again_layout,
					R.id.mainpage_create_blxx_layout, R.id.mainpage_create_history_layout };
			Class<?>[] screens = { CashListView.class, com.quarador.bbt.phone.plugins.tbsy.cxbp.main.class,
					com.quarador.bbt.phone.plugins.tbsy.blxx.main.class, com.quarador.bbt.phone.plugins.tbsy.cxls.main.class };
			for (int i = 0; i < tiles.length; i++) {
				main.findViewById(tiles[i]).performClick();
				ShadowLooper.idleMainLooper();
				assertTrue(screens[i].getSimpleName(), shown(screens[i]));
			}
			// Forms go before the activity, as in the other tests' teardown.
			FrameworkManager.getInstance().destroyAllForm();
			controller.destroy();
		} finally {
			server.stop();
		}
	}
}

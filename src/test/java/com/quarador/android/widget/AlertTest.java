/*
 * Robolectric tests of LAlert. Pressing a button found by the id given to addButton reports that
 * id to the listener. A button's left padding grows once a title text is set after the dialog is
 * shown.
 */
package com.quarador.android.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.quarador.android.TestViews;

/** The send confirmation: the alert shows its text and tells which button was pressed. */
@RunWith(RobolectricTestRunner.class)
public class AlertTest {

	@Test
	public void pressingAButtonTellsItsId() {
		TestViews.Host host = TestViews.host();
		final int[] pressed = {-1};
		LAlert alert = new LAlert(host);
		alert.setTitle("提示");
		alert.setCancelable(false);
		alert.addButton(0, "否");
		alert.addButton(1, "是");
		alert.setOnLAlertButtonClickListener(new LAlert.OnLAlertButtonClickListener() {
			public void onLAlertButtonClick(View view, View button) {
				pressed[0] = button.getId();
			}
		});
		alert.setContent("确定发送给 李四 吗？");
		alert.show();
		// LAlert is itself the dialog that show() displays.
		assertSame(alert, ShadowDialog.getLatestDialog());
		assertEquals("确定发送给 李四 吗？", alert.getContent());
		// Buttons take the ids passed to addButton, so findViewById(1) finds the one added second.
		alert.findViewById(1).performClick();
		assertEquals(1, pressed[0]);
	}

	@Test
	public void aButtonMakesRoomForATitleSetAfterShowing() {
		LAlert alert = new LAlert(TestViews.host());
		alert.addButton(1, "是");
		alert.show();
		// The main looper is idled for a second after showing and after the title change, so
		// layout passes run before the padding is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		LLableView button = (LLableView) alert.findViewById(1);
		button.setTitleText("!");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(button.getPaddingLeft() > 0);
	}
}

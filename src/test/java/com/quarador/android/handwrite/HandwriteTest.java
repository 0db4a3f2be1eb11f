/*
 * Robolectric tests of handwriting, run with native graphics so bitmap pixels are real.
 * EditImgView2 must join written characters and a mark into one bitmap. The handwriting button of
 * LWFlowEditView must open HandWriteKeyBoardView at the next form level. The keyboard must keep
 * its paint colour when init runs twice.
 */
package com.quarador.android.handwrite;

import static org.junit.Assert.*;

import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.quarador.android.FrameworkManager;
import com.quarador.android.TestViews;
import com.quarador.android.workflow.LWFlowEditView;

/** Written characters and a punctuation mark become one opinion image, left to right. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandwriteTest {

	/**
	 * A written character is faked as a square of one solid colour, so its place in the joined
	 * image can be read from a single pixel.
	 */
	private static ImgBean written(int size, int color) {
		Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ImgBean bean = new ImgBean();
		bean.setBitmap(b);
		return bean;
	}

	@Test
	public void theWrittenLineIsSavedAsOneImage() {
		TestViews.Host host = TestViews.host();
		EditImgView2 edit = new EditImgView2(host, 0);
		host.setContentView(edit);
		ShadowLooper.idleMainLooper();
		// Characters are 40 dp, converted to pixels for the host's density so positions use the
		// same unit as the view.
		int w = com.quarador.android.util.Util.dip2px(host, 40);
		edit.onAddBitmapClick(written(w, Color.RED));
		edit.onAddBitmapClick(written(w, Color.BLUE));
		// onClickSymbol(1) adds a punctuation mark as the third ImgBean after the two characters.
		edit.onClickSymbol(1);
		assertEquals(3, edit.getImgBeans().size());

		// Asked for height w, the first character fills x 0..w-1 and the second w..2w-1, so pixels
		// at their centres, w/2 and w + w/2, read red then blue.
		Bitmap img = edit.getBitmap(w);
		assertEquals(w, img.getHeight());
		assertEquals(Color.RED, img.getPixel(w / 2, w / 2));
		assertEquals(Color.BLUE, img.getPixel(w + w / 2, w / 2));
	}

	@Test
	public void handwritingAnOpinionOpensTheKeyboardAboveTheTablesForm() {
		TestViews.Host host = TestViews.host();
		LWFlowEditView opinion = new LWFlowEditView(host);
		final LinearLayout table = new LinearLayout(host);
		table.addView(opinion);
		// Forms at levels 0 and 1 are shown, with the level-1 view holding the opinion field, so
		// the keyboard is expected at level 2.
		FrameworkManager.getInstance().showForm(host, new TestViews.Page(host), 0);
		FrameworkManager.getInstance().showForm(host, new TestViews.Page(host) {
			public View getView() {
				return table;
			}
		}, 1);
		ArrayList<View> hand = new ArrayList<View>();
		opinion.findViewsWithText(hand, "手写", View.FIND_VIEWS_WITH_TEXT);
		hand.get(0).performClick();
		// The handwriting click adds an EditImgView2 as the opinion view's last child.
		EditImgView2 written = (EditImgView2) opinion.getChildAt(opinion.getChildCount() - 1);
		written.getChildAt(1).performClick(); // the blank area below the written line
		assertTrue(FrameworkManager.getInstance().getForm(2).getLFView() instanceof HandWriteKeyBoardView);
	}

	@Test
	public void theKeyboardShownAfterASecondInitWritesInItsPaint() {
		HandWriteKeyBoardView keyboard = new HandWriteKeyBoardView(TestViews.host());
		keyboard.setPaintColor(Color.RED);
		keyboard.init();
		// init runs twice to prove the second run keeps the colour set before either.
		keyboard.init();
		GestureOverlayView pad = (GestureOverlayView) keyboard.getView().findViewById(com.quarador.android.R.id.handwrite_gestureOverlayView);
		assertEquals(Color.RED, pad.getGestureColor());
	}
}

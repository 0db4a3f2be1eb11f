package com.quarador.android.handwrite;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.quarador.android.TestViews;

/** Written characters and a punctuation mark become one opinion image, left to right. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandwriteTest {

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
		int w = com.quarador.android.util.Util.dip2px(host, 40);
		edit.onAddBitmapClick(written(w, Color.RED));
		edit.onAddBitmapClick(written(w, Color.BLUE));
		edit.onClickSymbol(1);
		assertEquals(3, edit.getImgBeans().size());

		Bitmap img = edit.getBitmap(w);
		assertEquals(w, img.getHeight());
		assertEquals(Color.RED, img.getPixel(w / 2, w / 2));
		assertEquals(Color.BLUE, img.getPixel(w + w / 2, w / 2));
	}
}

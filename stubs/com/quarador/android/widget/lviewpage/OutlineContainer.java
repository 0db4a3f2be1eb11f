/*
 * Stand-in for JazzyViewPager's OutlineContainer (a FrameLayout that can wrap a page to draw an
 * outline; no registry serves it). The app only tests for it and reads its first child.
 */
package com.quarador.android.widget.lviewpage;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Draws no outline, unlike the library.
 */
public class OutlineContainer extends FrameLayout {
	public OutlineContainer(Context context) {
		super(context);
	}
}

/*
 * Stand-in for JazzyViewPager's OutlineContainer under the name widget.LViewPager uses: see
 * lviewpage/OutlineContainer.
 */
package com.quarador.android.widget;

import android.content.Context;

import com.quarador.android.widget.lviewpage.OutlineContainer;

public class LViewPagerOutlineContainer extends OutlineContainer {
	public LViewPagerOutlineContainer(Context context) {
		super(context);
	}
}

/*
 * Stand-in for JazzyViewPager under the name widget.LViewPager uses (the same outside class,
 * renamed in the app): see lviewpage/JazzyViewPager.
 */
package com.quarador.android.widget;

import android.content.Context;

import com.quarador.android.widget.lviewpage.JazzyViewPager;

public class LViewPagerChildView extends JazzyViewPager {
	public LViewPagerChildView(Context context) {
		super(context);
	}
}

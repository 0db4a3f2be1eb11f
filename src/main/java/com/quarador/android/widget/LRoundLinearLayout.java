package com.quarador.android.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

/**
 * LinearLayout whose background colour is drawn with rounded corners (5 dp).
 */
public class LRoundLinearLayout extends LinearLayout {
	public LRoundLinearLayout(Context context) {
		super(context);
	}

	/**
	 * Every colour set replaces the whole background with a new rounded drawable.
	 */
	@Override
	public void setBackgroundColor(int color) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		// 5 dp in pixels, for example 10 px at density 2.
		d.setCornerRadius(5 * getResources().getDisplayMetrics().density);
		setBackground(d);
	}
}

package com.quarador.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose background is an image or a rounded colour per state (pressed, focused,
 * selected, disabled).
 */
public class LLinearLayoutView extends LinearLayout {
	public LLinearLayoutView(Context context) {
		super(context);
	}

	public LLinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each argument is a drawable resource id, and all five must be valid ids. The state
	 * background takes one image per state.
	 */
	public void setBackgroundImg(int normal, int pressed, int focused, int selected, int disabled) {
		setBackground(LStateBackground.images(getContext(), normal, pressed, focused, selected, disabled));
	}

	/**
	 * radii holds eight values, an x and y radius for each corner clockwise from top-left.
	 * strokeWidth is in pixels.
	 */
	public void setBackgroundColor2(int normal, int pressed, int focused, int selected, int disabled, float[] radii, int strokeWidth, int strokeColor) {
		setBackground(LStateBackground.colors(normal, pressed, focused, selected, disabled, radii, strokeWidth, strokeColor));
	}

	/**
	 * This overload takes eight arguments, so it does not replace View.setBackgroundColor(int).
	 * radius is used for every corner.
	 */
	public void setBackgroundColor(int normal, int pressed, int focused, int selected, int disabled, float radius, int strokeWidth, int strokeColor) {
		setBackground(LStateBackground.colors(normal, pressed, focused, selected, disabled, radius, strokeWidth, strokeColor));
	}
}

package com.quarador.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with a rounded background colour per state (pressed, focused, selected, disabled).
 */
public class LTextViewBg extends TextView {
	public LTextViewBg(Context context) {
		super(context);
	}

	public LTextViewBg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This overload takes eight arguments, so View.setBackgroundColor(int) stays as it is. radius
	 * is used for every corner.
	 */
	public void setBackgroundColor(int normal, int pressed, int focused, int selected, int disabled, float radius, int strokeWidth, int strokeColor) {
		setBackground(LStateBackground.colors(normal, pressed, focused, selected, disabled, radius, strokeWidth, strokeColor));
	}
}

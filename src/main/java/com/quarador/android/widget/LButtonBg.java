package com.quarador.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text button whose background changes with its state (pressed, focused, selected, disabled).
 */
public class LButtonBg extends TextView {
	public LButtonBg(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setClickable(true);
	}

	public LButtonBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setBackgroundImg(int normal, int pressed, int focused, int selected, int disabled) {
		setBackground(LStateBackground.images(getContext(), normal, pressed, focused, selected, disabled));
	}

	public void setBackgroundColor2(int normal, int pressed, int focused, int selected, int disabled, float[] radii, int strokeWidth, int strokeColor) {
		setBackground(LStateBackground.colors(normal, pressed, focused, selected, disabled, radii, strokeWidth, strokeColor));
	}
}

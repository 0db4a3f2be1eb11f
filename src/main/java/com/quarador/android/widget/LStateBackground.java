package com.quarador.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the state backgrounds of LButtonBg, LLinearLayoutView and LTextViewBg: one image or
 * one rounded colour per state (normal, pressed, focused, selected, disabled).
 */
final class LStateBackground {
	private LStateBackground() {
	}

	static Drawable images(Context context, int normal, int pressed, int focused, int selected, int disabled) {
		return states(context.getResources().getDrawable(normal), context.getResources().getDrawable(pressed),
				context.getResources().getDrawable(focused), context.getResources().getDrawable(selected),
				context.getResources().getDrawable(disabled));
	}

	static Drawable colors(int normal, int pressed, int focused, int selected, int disabled, float[] radii, int strokeWidth, int strokeColor) {
		return states(shape(normal, radii, strokeWidth, strokeColor), shape(pressed, radii, strokeWidth, strokeColor),
				shape(focused, radii, strokeWidth, strokeColor), shape(selected, radii, strokeWidth, strokeColor),
				shape(disabled, radii, strokeWidth, strokeColor));
	}

	/**
	 * One radius becomes all eight corner values.
	 */
	static Drawable colors(int normal, int pressed, int focused, int selected, int disabled, float radius, int strokeWidth, int strokeColor) {
		return colors(normal, pressed, focused, selected, disabled, new float[] { radius, radius, radius, radius, radius, radius, radius, radius },
				strokeWidth, strokeColor);
	}

	private static Drawable shape(int color, float[] radii, int strokeWidth, int strokeColor) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadii(radii);
		// The stroke width is in pixels.
		d.setStroke(strokeWidth, strokeColor);
		return d;
	}

	/**
	 * StateListDrawable takes the first matching entry, so order sets priority. Disabled comes
	 * first, then pressed, focused and selected, and the empty set matches everything else last.
	 */
	private static Drawable states(Drawable normal, Drawable pressed, Drawable focused, Drawable selected, Drawable disabled) {
		StateListDrawable s = new StateListDrawable();
		s.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		s.addState(new int[] { android.R.attr.state_pressed }, pressed);
		s.addState(new int[] { android.R.attr.state_focused }, focused);
		s.addState(new int[] { android.R.attr.state_selected }, selected);
		s.addState(new int[] {}, normal);
		return s;
	}
}

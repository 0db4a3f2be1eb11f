package com.quarador.android.widget.charts;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Draws a tick (check mark) across the view, with LAngleView's colour and stroke.
 */
public class LCheckmarkView extends LAngleView {
	public LCheckmarkView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Inset by the stroke width so the round caps stay inside. setDegrees is ignored here.
		float w = getWidth() - strokeWidth * 2;
		float h = getHeight() - strokeWidth * 2;
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		path.reset();
		// The tick goes from left at 55% height, down to 40% width at 90% height, then up to the
		// right at 10% height.
		path.moveTo(strokeWidth, strokeWidth + h * 0.55f);
		path.lineTo(strokeWidth + w * 0.4f, strokeWidth + h * 0.9f);
		path.lineTo(strokeWidth + w, strokeWidth + h * 0.1f);
		canvas.drawPath(path, paint);
	}
}

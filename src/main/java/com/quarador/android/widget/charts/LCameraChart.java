package com.quarador.android.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws a camera icon (body, viewfinder bump and lens) filling the view.
 */
public class LCameraChart extends View {
	private final Paint paint = new Paint();
	private final RectF rect = new RectF();
	private int color = Color.parseColor("#8e8e8e");

	public LCameraChart(Context context) {
		super(context);
		paint.setAntiAlias(true);
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		// The viewfinder bump overlaps the body's top, so the two shapes join.
		rect.set(w * 0.3f, h * 0.15f, w * 0.7f, h * 0.35f);
		canvas.drawRoundRect(rect, w * 0.05f, w * 0.05f, paint);
		rect.set(0, h * 0.25f, w, h * 0.9f);
		canvas.drawRoundRect(rect, w * 0.1f, w * 0.1f, paint);
		paint.setColor(Color.WHITE);
		// A white disc under a smaller coloured disc draws the lens as a ring. It is centred at
		// 0.575, midway down the body, and sized from the smaller side so it stays round.
		canvas.drawCircle(w / 2, h * 0.575f, Math.min(w, h) * 0.22f, paint);
		paint.setColor(color);
		canvas.drawCircle(w / 2, h * 0.575f, Math.min(w, h) * 0.14f, paint);
	}
}

package com.quarador.android.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.quarador.android.FrameworkManager;

/**
 * Draws a tick (check mark) across the view.
 */
public class LCheckmarkView extends View {
	private float density = 1.0F;
	private Paint paint = new Paint();
	private Path path = new Path();
	private int color = Color.parseColor("#8e8e8e");
	private float strokeWidth = 0;

	public LCheckmarkView(Context context) {
		super(context);
		try {
			density = FrameworkManager.getInstance().getDensity();
		} catch (Exception e) {
		}
		strokeWidth = density * 2;
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = density * strokeWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth() - strokeWidth * 2;
		float h = getHeight() - strokeWidth * 2;
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		path.reset();
		path.moveTo(strokeWidth, strokeWidth + h * 0.55f);
		path.lineTo(strokeWidth + w * 0.4f, strokeWidth + h * 0.9f);
		path.lineTo(strokeWidth + w, strokeWidth + h * 0.1f);
		canvas.drawPath(path, paint);
	}
}

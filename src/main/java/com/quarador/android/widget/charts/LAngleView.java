package com.quarador.android.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.quarador.android.FrameworkManager;

/**
 * Draws a chevron pointing left ("<", a back arrow), rotated by setDegrees about the view
 * centre, for example 270 for a drop-down arrow or 180 for "more".
 */
public class LAngleView extends View {
	private float density = 1.0F;
	protected final Paint paint = new Paint();
	protected final Path path = new Path();
	protected int color = Color.parseColor("#8e8e8e");
	protected float strokeWidth = 0;
	private float degrees = 0;

	public LAngleView(Context context) {
		super(context);
		try {
			// If this fails, density stays 1 and dp sizes are used as pixels.
			density = FrameworkManager.getInstance().getDensity();
		} catch (Exception e) {
		}
		strokeWidth = density * 2;
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	/**
	 * Takes effect on the next draw; this setter does not invalidate.
	 */
	public void setColor(int color) {
		this.color = color;
	}

	public void setStrokeWidth(float strokeWidth) {
		// Takes dp and stores pixels.
		this.strokeWidth = density * strokeWidth;
	}

	public void setDegrees(float degrees) {
		this.degrees = degrees;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2.0f;
		float cy = getHeight() / 2.0f;
		// half of the smaller side, less the stroke, so the rotated chevron stays inside the view
		float r = Math.min(getWidth(), getHeight()) / 2.0f - strokeWidth;
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		path.reset();
		// For example, a 40x40 view with a 4 px stroke gives r = 16 and points (28,4), (12,20) and
		// (28,36).
		path.moveTo(cx + r / 2, cy - r);
		path.lineTo(cx - r / 2, cy);
		path.lineTo(cx + r / 2, cy + r);
		// save and restore keep the rotation from affecting later drawing.
		canvas.save();
		canvas.rotate(degrees, cx, cy);
		canvas.drawPath(path, paint);
		canvas.restore();
	}
}

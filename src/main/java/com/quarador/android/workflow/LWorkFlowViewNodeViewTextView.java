/*
 * Draws a TextView with a light gray, 3-pixel line along its bottom edge, on top of the text; the
 * paint is set up once and reused on every draw.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

public class LWorkFlowViewNodeViewTextView extends TextView
{
	private Context _context = null;
	private Paint _paint = null;

	public LWorkFlowViewNodeViewTextView(Context context)
	{
		super(context);

		this._context = context;
		this._paint = new Paint();
		if (this._paint != null)
		{
			this._paint.setAntiAlias(true); // 设置画笔的锯齿效果
			this._paint.setStrokeWidth(3); // 设置画笔粗细
			this._paint.setColor(Color.parseColor("#d4d4d4"));
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		try
		{
			super.onDraw(canvas);
			// The line runs at y = height - 1, the last pixel row, so it sits at 39 in a
			// 40-pixel-tall view.
			if (canvas != null && this._paint != null)
			{
				// 画线
				canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1, this._paint);
			}
		}
		catch (Exception e)
		{
		}
	}
}

/*
 * A View that paints progress as a half-transparent bar over its background color. setProgress
 * stores a percentage and redraws, and onDraw fills from the left edge to that share of the width
 * before letting View draw.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LProgressBarView extends View {
	private Context _context = null;

	// 进度
	private int _mProgress = 0;

	// 画笔
	private Paint _mPaint = null;

	// 进度条的颜色
	private int _proLineColor = Color.parseColor("#ADFF2F");

	//背景色
	private int _backColor = Color.parseColor("#e5e5e5");

	public LProgressBarView(Context context) {
		super(context);
		this._context = context;

		init();
	}

	public LProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this._context = context;
		this.init();
	}

	public LProgressBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this._context = context;
		this.init();
	}

	private void init() {
		try {
			super.setBackgroundColor(this._backColor);

			if (_mPaint == null) {
				_mPaint = new Paint();
			}
		} catch (Exception e) {

		}
	}

	public void setProgress(int num) {
		// The value is read as a percentage of the view width, and 0 or below draws no bar.
		_mProgress = num;
		invalidate();
	}

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
	}

	public void setProgressBarColor(int proLineColor) {
		// No redraw is requested here; the color applies on the next onDraw.
		this._proLineColor = proLineColor;
	}

	public void OnDestroy() {
		this._context = null;
		this._mPaint = null;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			if (_mProgress > 0 && _mPaint != null) {
				_mPaint.setColor(this._proLineColor);
				_mPaint.setAntiAlias(true);
				// Alpha 128 is set after setColor, so it replaces the color's own alpha and the
				// background shows through.
				_mPaint.setAlpha(128);
				_mPaint.setStrokeWidth(1);

				Rect rect = new Rect();
				if (rect != null) {
					canvas.getClipBounds(rect);
					rect.left += getPaddingLeft();
					rect.top += getPaddingTop();
					// The right edge is the clip left plus progress percent of the full width,
					// minus the right padding. With width 200, progress 30 and no padding, this
					// gives 0 + 30*200/100 = 60, using integer math that truncates.
					rect.right = rect.left - getPaddingLeft() + _mProgress * getWidth() / 100 - getPaddingRight();
					rect.bottom -= getPaddingBottom();

					RectF rectF = new RectF(rect);

					canvas.drawRoundRect(rectF, 0, 0, _mPaint);
				}
			}

			super.onDraw(canvas);
		} catch (Exception e) {

		} finally {

		}
	}
}

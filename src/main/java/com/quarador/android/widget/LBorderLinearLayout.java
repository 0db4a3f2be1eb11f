package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quarador.android.FrameworkManager;

/**
 * LinearLayout with the border, fillet radius and stroke API of LLableView: a fill (rounded by
 * the fillet radii) and border lines drawn behind the children. Values are in dp.
 */
public class LBorderLinearLayout extends LinearLayout {

	protected float _density = 1.0f;
	protected boolean _isShowBorderLeft = true;
	protected boolean _isShowBorderTop = true;
	protected boolean _isShowBorderRight = true;
	protected boolean _isShowBorderBottom = true;
	protected int _borderColor = Color.parseColor("#c7c7c7");
	protected int _borderAlpha = 255;
	protected int _backgroundColor = 0;
	protected float _strokeWidth = 1;
	protected float _radiusLeftTop = 0;
	protected float _radiusTopRight = 0;
	protected float _radiusRightBottom = 0;
	protected float _radiusLeftBottom = 0;

	private Paint _paint = new Paint();
	private RectF _rect = new RectF();
	private Path _path = new Path();

	public LBorderLinearLayout(Context context) {
		super(context);
		initView();
	}

	public LBorderLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LBorderLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setWillNotDraw(false);
		try {
			_density = FrameworkManager.getInstance().getDensity();
		} catch (Exception e) {
			_density = getResources().getDisplayMetrics().density;
		}
		_strokeWidth = _density;
		_paint.setAntiAlias(true);
	}

	public void setBorderVisibility(boolean left, boolean top, boolean right, boolean bottom) {
		_isShowBorderLeft = left;
		_isShowBorderTop = top;
		_isShowBorderRight = right;
		_isShowBorderBottom = bottom;
		invalidate();
	}

	public void setBorderTopVisibility(boolean visible) {
		_isShowBorderTop = visible;
		invalidate();
	}

	public void setBorderBottomVisibility(boolean visible) {
		_isShowBorderBottom = visible;
		invalidate();
	}

	public void setBorderColor(int c) {
		_borderColor = c;
		invalidate();
	}

	public int getBorderColor() {
		return _borderColor;
	}

	public int getBorderAlpha() {
		return _borderAlpha;
	}

	public void setStrokeWidth(float width) {
		_strokeWidth = _density * width;
		invalidate();
	}

	public float getStrokeWidth() {
		return _strokeWidth / _density;
	}

	public void setFilletRadius(float r) {
		setFilletRadius(r, r, r, r);
	}

	public void setFilletRadius(float leftTop, float topRight, float rightBottom, float leftBottom) {
		_radiusLeftTop = _density * leftTop;
		_radiusTopRight = _density * topRight;
		_radiusRightBottom = _density * rightBottom;
		_radiusLeftBottom = _density * leftBottom;
		invalidate();
	}

	public void setFilletRadiusLeftTop(float r) {
		_radiusLeftTop = _density * r;
	}

	public void setFilletRadiusTopRight(float r) {
		_radiusTopRight = _density * r;
	}

	public void setFilletRadiusRightBottom(float r) {
		_radiusRightBottom = _density * r;
	}

	public void setFilletRadiusLeftBottom(float r) {
		_radiusLeftBottom = _density * r;
	}

	/** Stored and drawn as the (rounded) fill in onDraw, not as the view background. */
	@Override
	public void setBackgroundColor(int color) {
		_backgroundColor = color;
		invalidate();
	}

	public int getBackgroundColor() {
		return _backgroundColor;
	}

	public void OnDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = _strokeWidth / 2.0f;
		_path.reset();
		_rect.set(h, h, getWidth() - h, getHeight() - h);
		_path.addRoundRect(_rect, new float[] { _radiusLeftTop, _radiusLeftTop, _radiusTopRight, _radiusTopRight,
				_radiusRightBottom, _radiusRightBottom, _radiusLeftBottom, _radiusLeftBottom }, Direction.CW);
		if (0 != _backgroundColor) {
			_paint.setColor(_backgroundColor);
			_paint.setStyle(Paint.Style.FILL);
			canvas.drawPath(_path, _paint);
		}
		if (0 == _borderColor || 0 >= _strokeWidth) {
			return;
		}
		_paint.setColor(_borderColor);
		_paint.setAlpha(_borderAlpha);
		_paint.setStrokeWidth(_strokeWidth);
		_paint.setStyle(Paint.Style.STROKE);
		if (0 < _radiusLeftTop || 0 < _radiusTopRight || 0 < _radiusRightBottom || 0 < _radiusLeftBottom) {
			canvas.drawPath(_path, _paint);
			return;
		}
		if (_isShowBorderLeft) {
			canvas.drawLine(h, 0, h, getHeight(), _paint);
		}
		if (_isShowBorderTop) {
			canvas.drawLine(0, h, getWidth(), h, _paint);
		}
		if (_isShowBorderRight) {
			canvas.drawLine(getWidth() - h, 0, getWidth() - h, getHeight(), _paint);
		}
		if (_isShowBorderBottom) {
			canvas.drawLine(0, getHeight() - h, getWidth(), getHeight() - h, _paint);
		}
	}
}

/*
 * Vertical LinearLayout that stacks ILBorderView rows as a table and draws its own one-pixel
 * outline. Each measure pass rewrites the border flags of its ILBorderView children so that only
 * rows after the first draw a top line, which acts as the separator between rows. When the table's
 * height is exact, the last row also gets a bottom line. onDraw then strokes whichever of the
 * table's own four edges are enabled, in the color stored by setBorderColor.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.android.Global;

public class LTableView extends LinearLayout implements ILBorderView
{
	private Context	_context	= null;

	public LTableView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		_context = context;
		init();
	}

	public LTableView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_context = context;
		init();
	}

	public LTableView(Context context)
	{
		super(context);
		_context = context;
		init();
	}

	/**
	 * Dropping the paint makes onDraw skip every border line, because it draws only while the
	 * paint is non-null.
	 */
	public void OnDestroy()
	{
		_paint = null;
		_context = null;
	}

	/**
	 * 边框颜色
	 * */
	private int	_borderColor	= Color.parseColor("#bfbfbf");

	/**
	 * 设置边框颜色
	 * */
	public void setBorderColor(int color)
	{
		// No redraw is requested here; the new color reaches the paint at the start of the next
		// onDraw.
		_borderColor = color;
	}

	/**
	 * 初始化
	 * */
	private void init()
	{
		try
		{
			_paint = new Paint();
			if (_paint != null)
			{
				_paint.setAntiAlias(true);
				_paint.setColor(_borderColor);
			}
			setGravity(Gravity.LEFT | Gravity.TOP);
			setPadding(0, 0, 0, 0);
			setOrientation(VERTICAL);
			// LinearLayout skips onDraw when it has no background unless this flag is cleared, so
			// without it the outline would never appear.
			setWillNotDraw(false);
		}
		catch (Exception e)
		{
			// Only the class name is logged, and only when the debugger flag is on; whatever setup
			// ran before the exception stays in effect.
			if (Global.getInstance().isDebugger())
			{
				Log.e("quaradorError", getClass().getName());
			}
			return;
		}
		finally
		{
		}
	}

	/**
	 * 画笔
	 * */
	private Paint	_paint					= null;
	/**
	 * 是否显示左边框
	 * */
	private boolean	_isShowBorderLeft		= true;
	/**
	 * 是否显示上边框
	 * */
	private boolean	_isShowBorderTop		= true;
	/**
	 * 是否显示右边框
	 * */
	private boolean	_isShowBorderRight		= true;
	/**
	 * 是否显示底部边框
	 * */
	private boolean	_isShowBorderBottom		= true;

	@Override
	public void setShowBorderLeft(boolean isshow)
	{
		_isShowBorderLeft = isshow;
	}

	@Override
	public void setShowBorderTop(boolean isshow)
	{
		_isShowBorderTop = isshow;
	}

	@Override
	public void setShowBorderRight(boolean isshow)
	{
		_isShowBorderRight = isshow;
	}

	@Override
	public void setShowBorderBottom(boolean isshow)
	{
		_isShowBorderBottom = isshow;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		try
		{
			super.onDraw(canvas);
			if (_paint != null)
			{
				_paint.setColor(_borderColor);
				if (_isShowBorderLeft)
					canvas.drawLine(0, 0, 0, getHeight(), _paint);
				if (_isShowBorderTop)
					canvas.drawLine(0, 0, getWidth(), 0, _paint);
				// Right and bottom lines use width-1 and height-1 so they fall on the last pixel
				// inside the view; for a 200 by 50 view they sit at x=199 and y=49.
				if (_isShowBorderRight)
					canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), _paint);
				if (_isShowBorderBottom)
					canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, _paint);
			}
		}
		catch (Exception ex)
		{
			if (Global.getInstance().isDebugger())
			{
				Log.e("quaradorError", getClass().getName());
			}
			return;
		}
		finally
		{
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		try
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			View v = null;
			ILBorderView vv = null;
			for (int i = 0; i < getChildCount(); i++)
			{
				v = getChildAt(i);
				if (v instanceof ILBorderView)
				{
					if ((v instanceof ILBorderView))
					{
						vv = ((ILBorderView) v);
						vv.setShowBorderLeft(false);
						vv.setShowBorderTop(false);
						vv.setShowBorderRight(false);
						vv.setShowBorderBottom(false);
						// Example with three rows: row 0 gets no borders, and rows 1 and 2 get a
						// top line, while the table's own top edge covers row 0.
						if (i > 0)
							vv.setShowBorderTop(true);
					}
				}
			}
			// With no children, getChildAt(-1) returns null, the instanceof test fails, and no
			// bottom line is set.
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
			{
				v = getChildAt(getChildCount() - 1);
				if (v instanceof ILBorderView)
					((ILBorderView) v).setShowBorderBottom(true);
			}
		}
		catch (Exception ex)
		{
			if (Global.getInstance().isDebugger())
			{
				Log.e("quaradorError", getClass().getName());
			}
			return;
		}
		finally
		{
		}
	}
}

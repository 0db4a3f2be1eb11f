/*
 * Arranges child cells in a horizontal row and draws border lines on any of the row's four sides,
 * all in one paint color. On each measure pass it switches off every border of child cells that
 * implement ILBorderView, then switches the left border back on for each cell after the first.
 * Each inner boundary then gets a single divider, while the row draws its own outer edges.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.android.Global;

public class LTableRowView extends LinearLayout implements ILBorderView
{
	private Context	_context				= null;
	private String	_borderColor		= "#bfbfbf";
	private boolean	_isShowBorderLeft	= true;
	private boolean	_isShowBorderTop	= true;
	private boolean	_isShowBorderRight	= true;
	private boolean	_isShowBorderBottom	= true;
	private Paint	_paint				= null;

	public LTableRowView(Context context)
	{
		super(context);
		_context = context;
		init();
	}

	public LTableRowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_context = context;
		init();
	}

	public LTableRowView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		_context = context;
		init();
	}

	/**
	 * With _paint cleared, onDraw draws no border lines afterwards.
	 */
	public void OnDestroy()
	{
		_paint = null;
		_context = null;
	}

	private void init()
	{
		_paint = new Paint();
		if (_paint != null)
		{
			_paint.setAntiAlias(true);
			// The color is parsed once here, and no shown method changes it.
			_paint.setColor(Color.parseColor(_borderColor));
		}
		setPadding(0, 0, 0, 0);
		setOrientation(LinearLayout.HORIZONTAL);
		// ViewGroups skip onDraw by default; this enables it so the borders get drawn.
		setWillNotDraw(false);
	}

	/**
	 * The border setters only store flags and do not invalidate; changes show on the next redraw.
	 */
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
				if (_isShowBorderLeft)
				{
					canvas.drawLine(0, 0, 0, getHeight(), _paint);
				}
				if (_isShowBorderTop)
				{
					canvas.drawLine(0, 0, getWidth(), 0, _paint);
				}
				if (_isShowBorderRight)
				{
					// The right and bottom lines sit at width - 1 and height - 1 so they fall
					// inside the view's bounds.
					canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), _paint);
				}
				if (_isShowBorderBottom)
				{
					canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, _paint);
				}
			}
		}
		catch (Exception e)
		{
			// Errors are swallowed; the class name is logged only when the debugger flag is set.
			if (Global.getInstance().isDebugger())
			{
				Log.e("quaradorError", getClass().getName());
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		try
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			for (int i = 0; i < getChildCount(); i++)
			{
				View child = getChildAt(i);
				if (child != null)
				{
					if (child instanceof ILBorderView)
					{
						((ILBorderView) child).setShowBorderLeft(false);
						((ILBorderView) child).setShowBorderTop(false);
						((ILBorderView) child).setShowBorderRight(false);
						((ILBorderView) child).setShowBorderBottom(false);
						// With three cells, the first has no border and the second and third have
						// only a left border.
						if (i > 0)
						{
							((ILBorderView) child).setShowBorderLeft(true);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			if (Global.getInstance().isDebugger())
			{
				Log.e("quaradorError", getClass().getName());
			}
		}
	}
}

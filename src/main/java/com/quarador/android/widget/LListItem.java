/*
 * Wraps the views of one list row in a vertical LinearLayout and carries row metadata: a type, an
 * attached data object, an index string, a sort tag and a selection flag. onDraw draws a one-pixel
 * line along the bottom edge, in the selected colour when the row is selected and that line is
 * enabled, otherwise in the normal colour. setSelected also checks the CheckBox when the row's
 * first child is an LListViewCheckBoxView.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * ListView 的Item容器类
 */
public class LListItem extends LinearLayout
{
	private Context _context = null;
	private boolean _isSelected = false;
	private boolean _canSelected = true;
	private boolean _isShowSelectedLine = true;
	private int _type = 0;
	private Object _obj = null;
	private String _indexString = null;
	private int _sortTag = -1;
	/**
	 * 0 means unset: onDraw replaces 0 with a default on first draw, so a colour value of 0 is
	 * never kept for either line colour.
	 */
	private int _lineColor = 0;
	private int _lineSelectedColor = 0;
	private Paint _paint = null;
	
	public LListItem(Context context)
	{
		super(context);
		_context = context;
		init();
	}

	public LListItem(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		_context = context;
		init();
	}

	public LListItem(Context context,AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
		_context = context;
		init();
	}
	
	/**
	 * 释放资源
	 */
	public void OnDestroy()
	{
		_paint = null;
		_context = null;
		_obj = null;
		_indexString = null;
	}

	private void init()
	{
		try
		{
			_paint = new Paint();
			if(_paint != null)
			{
				_paint.setAntiAlias(true);
			}
			// A LinearLayout skips onDraw unless this is turned off, and the bottom line would
			// never appear.
			setWillNotDraw(false);
			setOrientation(LinearLayout.VERTICAL);
		}
		catch(Exception ex)
		{

		}
	}

	/**
	 * 设置底部线条颜色值
	 * @param c
	 */
	public void setLineColor(int c)
	{
		_lineColor = c;
	}
	
	/**
	 * 设置选择时底部线条颜色值
	 * @param c
	 */
	public void setLineSelectedColor(int c)
	{
		_lineSelectedColor = c;
	}

	/**
	 * 设置LListItem容器的类型（对应列表的类型）
	 * @param t 类型
	 */
	public void setType(int t)
	{
		_type = t;
	}

	/**
	 * 获取LListItem容器的类型（对应列表中数据的类型）
	 * @return
	 */
	public int getType()
	{
		return _type;
	}

	public String getIndexString()
	{
		return _indexString;
	}

	public void setIndexString(String txt)
	{
		_indexString = txt;
	}

	public int getSortTag()
	{
		return _sortTag;
	}

	public void setSortTag(int tag)
	{
		_sortTag = tag;
	}

	/**
	 * 获取对应的实体数据(默认返回null)
	 * @return
	 */
	public Object getData()
	{
		return _obj;
	}

	/**
	 * 设置LListItem容器对应的实体数据
	 * @param o
	 */
	public void setData(Object o)
	{
		_obj = o;
	}

	/**
	 * 设置LListItem是否可以被选择（默认可以选择）
	 * @param iscan
	 */
	public void setCanSelect(boolean iscan)
	{
		_canSelected = iscan;
	}

	/**
	 * 获取LListItem是否可以被选择
	 * @return
	 */
	public boolean getCanSelect()
	{
		return _canSelected;
	}
	
	public void setShowSelectedLine(boolean showSelectedLine)
	{
		_isShowSelectedLine = showSelectedLine;
	}

	/**
	 * 获取是否被选中
	 * @return
	 */
	public boolean getSelected()
	{
		return _isSelected;
	}

	/**
	 * 设置选择
	 * @param isseleted
	 */
	@Override
	public void setSelected(boolean isseleted)
	{
		// Selection is kept in _isSelected and super.setSelected is not called; when selection is
		// disabled the call changes nothing.
		try
		{
			if(_canSelected)
			{
				_isSelected = isseleted;
				View v = getChildAt(0);
				if(v instanceof LListViewCheckBoxView)
				{
					// Relies on LListViewCheckBoxView adding its CheckBox as child 0.
					LinearLayout l = (LinearLayout)v;
					CheckBox cb = (CheckBox)l.getChildAt(0);
					{
						if(cb != null)
						{
							cb.setChecked(isseleted);
						}
					}
				}

				// Only the line colour depends on selection, so a redraw is needed only when the
				// selected line is shown.
				if(_isShowSelectedLine)
				{
					invalidate();
				}
			}
		}
		catch(Exception ex)
		{

		}
		finally
		{

		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		try
		{
			super.onDraw(canvas);
			
			if(_lineColor == 0)
			{
				_lineColor = Color.parseColor("#cccccc");
			}
			
			if(_lineSelectedColor == 0)
			{
				_lineSelectedColor = Color.parseColor("#ff7e00");
			}

			if(_paint != null)
			{
				if(_isSelected && _isShowSelectedLine)
				{
					_paint.setColor(_lineSelectedColor);
				}
				else
				{
					_paint.setColor(_lineColor);
				}
				// y is height - 1 so the line lies on the last pixel row inside the view's bounds.
				canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, _paint);
			}
		}
		catch(Exception ex)
		{

		}
		finally
		{

		}
	}
	
	/**
	 * Bound to the looper current on the thread that creates the item; a message with what 0
	 * redraws the row on that thread, other messages are ignored.
	 */
	private Handler redrawHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg != null && msg.what == 0)
			{
				invalidate();
			}
		}
	};
}

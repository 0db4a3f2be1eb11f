/*
 * Shows a vertical strip of index labels (A to Z and "#" by default) and reports which label the
 * finger is over. createUI adds one equally weighted TextView per entry, onLayout divides the
 * measured height by the entry count to get a row height, and onTouchEvent maps each touch's y
 * position through that height to an entry index. The listener hears of a label only when it
 * differs from the last one reported, and hears (null, -1) on release, which also clears the
 * remembered label so the next touch reports again. The background switches between the touch-down
 * and touch-up colours on press and release.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.Global;
import com.quarador.android.UIManager;

public class LIndexSideView extends LinearLayout
{
	private Context _context = null;
	/**
	 * Last label sent to the listener during the current gesture; null between gestures.
	 */
	private String _key = null;
	/**
	 * Colour values of -1 mean unset; any other value is applied as a background.
	 */
	private int _touchDownBackgroundColor = -1;
	private int _touchUpBackgroundColor = -1;
	private OnLIndexSideViewSelectChangeListener _listener = null;
	/**
	 * Entries shown top to bottom; the position in this array is the index passed to the listener.
	 */
	private String[] _indexStr = new String[]{
			"A","B","C","D","E","F","G","H","I","J","K","L","M",
			"N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"
	};
	
	/**
	 * Font size and colour used for labels built later by createUI; the setters below also update
	 * labels that already exist.
	 */
	private float _textSize = UIManager.getInstance().FontSize16;
	private int _textColor = Color.parseColor("#6f7474");
	
	public LIndexSideView(Context context)
	{
		super(context);
		_context = context;
		init();
	}
	
	public LIndexSideView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_context = context;
		init();
	}
	
	public LIndexSideView(Context context, AttributeSet attrs, int defStyle)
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
		_context = null;
		_indexStr = null;
		_key = null;
		_listener = null;
	}
	
	/**
	 * 设置字母选择改变监听事件
	 * @param listener
	 */
	public void setOnLIndexSideViewSelectChangeListener(OnLIndexSideViewSelectChangeListener listener)
	{
		_listener = listener;
	}
	
	/**
	 * 设置触摸控件时的背景颜色
	 * @param color
	 */
	public void setTouchDownBackgroundColor(int color)
	{
		_touchDownBackgroundColor = color;
	}
	
	/**
	 * 设置手指离开控件时的背景颜色
	 * @param color
	 */
	public void setTouchUpBackgroundColor(int color)
	{
		_touchUpBackgroundColor = color;
	}
	
	/**
	 * 设置要显示的字符数据
	 * @param strs
	 */
	public void setIndexStrings(String[] strs)
	{
		// Null or empty arrays are ignored, so the strip never has zero rows, which onLayout
		// divides by; old labels are removed before rebuilding so none are duplicated.
		if(strs != null && strs.length > 0)
		{
			_indexStr = strs;
			//清空控件
			removeAllViewsInLayout();
			//重新创建控件
			createUI();
		}
	}
	
	/**
	 * 设置字体尺寸
	 * @param size
	 */
	public void setTextSize(float size)
	{
		try
		{
			// Stored first so labels rebuilt later by setIndexStrings keep the new size.
			_textSize = size;
			View v = null;
			TextView tv = null;
			int i = 0;
			for(i = 0; i < getChildCount(); i ++)
			{
				v = getChildAt(i);
				if(v != null && v instanceof TextView)
				{
					tv = (TextView)v;
					if(tv != null)
					{
						tv.setTextSize(size);
					}
				}
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * 设置字体颜色
	 * @param color
	 */
	public void setTextColor(int color)
	{
		try
		{
			_textColor = color;
			View v = null;
			TextView tv = null;
			int i = 0;
			for(i = 0; i < getChildCount(); i ++)
			{
				v = getChildAt(i);
				if(v != null && v instanceof TextView)
				{
					tv = (TextView)v;
					if(tv != null)
					{
						tv.setTextColor(color);
					}
				}
			}
		}
		catch(Exception ex)
		{
			
		}
	}

	/**
	 * 获取字符在数组中的位置
	 * @param str
	 * @return
	 */
	public int getIndex(String str)
	{
		int ret = -1;
		try
		{
			if(_indexStr != null && _indexStr.length > 0)
			{
				// 9999 marks a non-empty array with no match, including a null or empty str; -1 is
				// kept for a null or empty array or an exception.
				ret = 9999;
				if(!(str == null || "".equals(str)))
				{
					int i = 0;
					for(i = 0; i < _indexStr.length; i ++)
					{
						// Comparison ignores case, so "b" finds "B" at index 1.
						if(str.toLowerCase().equals(_indexStr[i].toLowerCase()))
						{
							ret = i;
							break;
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			ret = -1;
		}
		return ret;
	}

	//初始化
	private void init()
	{
		try
		{
			if(_touchUpBackgroundColor > 0)
			{
				setBackgroundColor(_touchUpBackgroundColor);
			}
			
			//设置控件方向属性
			setOrientation(VERTICAL);
			//设置居中显示
			setGravity(Gravity.CENTER_HORIZONTAL);
			//创建控件
			createUI();
		}
		catch(Exception ex)
		{
			
		}
	}
	
	//创建控件
	private void createUI()
	{
		try
		{
			if(_indexStr != null && _indexStr.length > 0)
			{
				TextView label = null;
				// One shared params object with zero height and weight 1 gives every label an
				// equal share of the height, matching the even split computed in onLayout.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
				if(lp != null)
				{
					lp.weight = 1.0f;
				}
				int i = 0;
				for(i = 0; i < _indexStr.length; i ++)
				{
					label = new TextView(_context);
					if(label != null)
					{
						label.setText(_indexStr[i]);
						label.setTextSize(_textSize);
						label.setTextColor(_textColor);
						addView(label, lp);
					}
				}
			}
		}
		catch(Exception ex)
		{
			if(Global.getInstance().isDebugger())
			{
				Log.e("quaradorError", this.getClass().getName() + " createUI");
			}
		}
		finally
		{
			
		}
	}
	
	private int _typeFaceHeight;
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		//初始化typeFaceHeight值
		_typeFaceHeight = getMeasuredHeight() / _indexStr.length;
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		try
		{
			String key = null;
			//获取键值
			int index = (int)event.getY() / _typeFaceHeight;
			//合法键的范围
			if(index >= 0 && index < _indexStr.length)
			{
				key = _indexStr[index];
			}
			//当key获取成功且发生改变时
			if(key != null && !key.equals(_key))
			{
				//更新key值
				_key = key;
				
				//回调监听处理
				if(_listener != null)
				{
					_listener.OnLIndexSideViewSelectChange(key, index);
				}
			}
			
			int action = event.getAction();
			switch(action)
			{
				case MotionEvent.ACTION_DOWN:
					// -1 means unset, so the background is left as it is.
					if(_touchDownBackgroundColor != -1)
					{
						setBackgroundColor(_touchDownBackgroundColor);
					}
					
					break;
					
				//手指离开触摸区域时
				case MotionEvent.ACTION_UP:
					// Clearing the key lets the next press report its label even if it is the same
					// one as before.
					_key = null;
					if(_touchUpBackgroundColor != -1)
					{
						setBackgroundColor(_touchUpBackgroundColor);
					}
					if(_listener != null)
					{
						_listener.OnLIndexSideViewSelectChange(null, -1);
					}
					break;
					
				default:
					break;
			}
		}
		catch(Exception ex)
		{
			
		}
		
		// Returning true for every event, including ones that throw, keeps this view receiving the
		// move and up events of the gesture.
		return true;
	}
}

/*
 * Builds a horizontal row of a CheckBox followed by a TextView label for use inside a list item.
 * The CheckBox is added first, at child index 0, where LListItem.setSelected looks for it, and it
 * is made non-clickable so its state changes only through code. setData sets the label directly;
 * the handler can also set it from a message's object.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.Global;
import com.quarador.android.UIManager;

/**
 * 默认提供的 ListView 中的 CheckBox 样式
 */
public class LListViewCheckBoxView extends LinearLayout
{
	private Context _context = null;
	private LinearLayout _body = null;
	private TextView tv = null;
	/**
	 * Bound to the looper of the thread that builds the view; a SETDATA message sets the label to
	 * msg.obj.toString() on that thread, and a message with no object leaves the label as it is.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg != null)
			{
				switch(msg.what)
				{
					case SETDATA:
					{
						if(tv != null && msg.obj != null)
						{
							tv.setText(msg.obj.toString());
						}
					}
					break;
				}
			}
		};
	};
	private static final int SETDATA = 0;
	
	public LListViewCheckBoxView(Context context)
	{
		super(context);
		_context = context;
		init();
	}
	
	public LListViewCheckBoxView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_context = context;
		init();
	}
	
	public LListViewCheckBoxView(Context context, AttributeSet attrs, int defStyle)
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
		_body = null;
		tv = null;
	}
	
	/**
	 * 初始化
	 */
	private void init()
	{
		try
		{
			// 0 is LinearLayout.HORIZONTAL, placing the label to the right of the box.
			setOrientation(0);
			setGravity(Gravity.CENTER_VERTICAL);
			
			CheckBox cb = new CheckBox(_context);
			if(cb != null)
			{
				// The box does not toggle on its own when tapped; its state comes from setChecked
				// calls such as the one in LListItem.setSelected.
				cb.setClickable(false);
				addView(cb, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			
			tv = new TextView(_context);
			if(tv != null)
			{
				tv.setTextColor(Color.parseColor("#000000"));
				tv.setTextSize(UIManager.getInstance().FontSize16);
				addView(tv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			
		}
		catch(Exception ex)
		{
			if(Global.getInstance().isDebugger())
			{
				Log.e("quaradorError",  this.getClass().getName() + " getCheckBoxContainer");
			}
		}
		finally
		{
			
		}
	}
	
	/**
	 * 设置名称文本
	 * @param name
	 */
	public void setData(String name)
	{
		try
		{
			// Null or empty names are ignored, leaving the previous text in place.
			if(name != null && !"".equals(name))
			{
				if(tv != null)
				{
					tv.setText(name);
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
}

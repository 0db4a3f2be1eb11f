/*
 * Base class for the row provider of a custom list: subclasses supply the count, items and row
 * views, and notifyDataSetChanged forwards to the LTreeViewListener set through setListener, doing
 * nothing when none is set. Optional hooks return null or -1 to mean a row has no index letter or
 * the list has no paging information. The protected helpers build ready-made row views with the
 * context given to the constructor and return null if building throws.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.android.Global;

/**
 * ListView 适配器
 * 提供常用的图标状态、标题、名称、时间等样式
 */
public abstract class LListViewAdapter
{
	private Context _context = null;
	private LTreeViewListener _listener = null;

	public LListViewAdapter(Context context)
	{
		_context = context;
	}

	public abstract int getCount();

	public abstract Object getItem(int position);

	/**
	 * 获取列表具体视图
	 * @param position 当前行
	 * @param convertView 复用View（当前任务行视图）
	 * @param parent 此View所依附的父级ViewGroup
	 * @return
	 */
	public abstract View getView(int position, View convertView,ViewGroup parent);

	public void OnDestroy()
	{
		_context = null;
		_listener = null;
	}

	public void setListener(LTreeViewListener listener)
	{
		_listener = listener;
	}

	/**
	 * 当数据发生改变时，通知刷新数据
	 */
	public void notifyDataSetChanged()
	{
		if(_listener != null)
		{
			_listener.onNotifyDataSetChanged();
		}
	}

	/**
	 * 获取字母（主要场景为检索）
	 * @param position
	 * @return
	 * @describe 关联ListView的当前行（默认不需要重写）
	 */
	public String getIndexString(int position)
	{
		// Null means the row has no index letter.
		return null;
	}
	
	/**
	 * 获取当前页码（用于支持分页的页码显示，无需要请不要重写此方法，默认为-1）
	 */
	public int getCurrentPageNumber()
	{
		// -1 means paging is not used; getPageCountNumber uses the same convention.
		return -1;
	}
	
	/**
	 * 获取当前总页数（用于支持分页的页码显示，无需要请不要重写此方法，默认为-1）
	 */
	public int getPageCountNumber()
	{
		return -1;
	}
	
	/**
	 * 获取CheckBox视图
	 * @param txt
	 * @return
	 */
	protected LListViewCheckBoxView getCheckBoxView(String txt)
	{
		try
		{
			// The CheckBox inside this view is what LListItem.setSelected checks when this view is
			// the item's first child.
			LListViewCheckBoxView view = new LListViewCheckBoxView(_context);
			if(view != null)
			{
				view.setData(txt);
			}
			
			return view;
		}
		catch(Exception ex)
		{
			if(Global.getInstance().isDebugger())
			{
				Log.e("quaradorError",  this.getClass().getName() + " getCheckBoxView");
			}
		}

		return null;
	}
	
	/**
	 * 获取指标视图
	 * @param imgtype 图标类型
	 * @param topLineText 标题文本
	 * @param centerText 名称文本
	 * @param bottomText 时间文本
	 * @return
	 */
	protected LListViewGWBLView getView(int imgtype, String topLineText, String centerText, String bottomText)
	{
		try
		{
			// Any exception from building or filling the view is caught, logged in debug mode, and
			// null is returned.
			LListViewGWBLView view = new LListViewGWBLView(_context);
			view.setData(imgtype, topLineText, centerText, bottomText);
			
			return view;
		}
		catch(Exception ex)
		{
			if(Global.getInstance().isDebugger())
			{
				Log.e("quaradorError",  this.getClass().getName());
			}
		}

		return null;
	}
}

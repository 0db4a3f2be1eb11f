/*
 * Provides a page footer for a list: a centred LinearLayout holding one TextView with a fixed
 * label given as Unicode escapes, built once in the constructor. getView returns that same layout
 * every time, OnShow does nothing, and OnDestroy clears only the context, leaving the built view
 * in place.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.Global;
import com.quarador.android.UIManager;

public class LListViewFooterView implements ILListViewPage
{
	private Context _context = null;
	private LinearLayout _view = null;
	
	public LListViewFooterView(Context context)
	{
		_context = context;
		init();
	}
	
	@Override
	public void OnShow(boolean isshow)
	{
		
	}

	@Override
	public View getView()
	{
		return _view;
	}
	
	@Override
	public void OnDestroy()
	{
		_context = null;
	}
	
	private void init()
	{
		try
		{
			// Guard so a second call leaves the existing layout and its label untouched instead of
			// building another.
			if(_view != null)
			{
				return;
			}
			
			_view = new LinearLayout(_context);
			if(_view == null)
			{
				return;
			}
			
			_view.setGravity(Gravity.CENTER);
			
			TextView tv = new TextView(_context);
			if(tv == null)
			{
				return;
			}
			
			tv.setTextColor(Color.parseColor("#FFEEDD"));
			
			tv.setText("\u4e0b\u4e00\u9875");
			tv.setTextSize(UIManager.getInstance().FontSize16);
			_view.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		catch(Exception ex)
		{
			if(Global.getInstance().isDebugger())
			{
				Log.e("quaradorError",  this.getClass().getName());
			}
		}
		finally
		{
			
		}
	}
}

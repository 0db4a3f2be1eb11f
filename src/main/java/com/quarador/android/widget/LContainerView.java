/*
 * Builds a vertical panel with a title bar above a body area that fills the remaining height. The
 * body holds three stacked children: a loading spinner layout, a notice text, and the content
 * layout returned by getBodyLayout. showLoadDataLayout, showNoticeLayout and showBodyLayout each
 * make one of these visible and hide the other two. Callers add their own views to getTitleLayout
 * and getBodyLayout. Background setters on the panel are redirected to the body area, so the title
 * bar keeps its own background.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.util.Util;

public class LContainerView extends LinearLayout
{
	private Context _context = null;
	
	private float _density = 1.0f;
	
	private LinearLayout _titleLayout = null;
	
	private LinearLayout _body = null;
	
	private LinearLayout _bodyLayout = null;
	
	private LinearLayout _loadProgressLayout = null;
	
	private TextView _noticeTextView = null;
	
	public LContainerView(Context context)
	{
		super(context);
		
		_context = context;
		
		initView();
	}
	
	public LContainerView(Context context,AttributeSet attrs)
	{
		super(context);
		
		_context = context;
		
		initView();
	}
	
	public LContainerView(Context context,AttributeSet attrs,int defstyle)
	{
		super(context);
		
		_context = context;
		
		initView();
	}
	
	public LinearLayout getTitleLayout()
	{
		return _titleLayout;
	}
	
	public LinearLayout getBodyLayout()
	{
		return _bodyLayout;
	}
	
	/**
	 * height is in dp and is converted with Util.dip2px; zero or negative values are ignored. The
	 * title bar already has params from initView, so normally the existing height is replaced in
	 * place.
	 */
	public void setTitleLayoutHeight(int height)
	{
		if(_titleLayout != null && height > 0)
		{
			LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams)_titleLayout.getLayoutParams();
			
			if(lp != null)
			{
				lp.height = Util.dip2px(_context, height);
				_titleLayout.setLayoutParams(lp);
			}
			else
			{
				lp = new LayoutParams(LayoutParams.MATCH_PARENT,Util.dip2px(_context, height));
				_titleLayout.setLayoutParams(lp);
			}
		}
	}
	
	public void showLoadDataLayout()
	{
		if(_noticeTextView != null)
			_noticeTextView.setVisibility(View.GONE);
		
		if(_bodyLayout != null)
			_bodyLayout.setVisibility(View.GONE);
		
		if(_loadProgressLayout != null)
			_loadProgressLayout.setVisibility(View.VISIBLE);
	}
	
	public void showNoticeLayout()
	{
		if(_loadProgressLayout != null)
			_loadProgressLayout.setVisibility(View.GONE);
		
		if(_bodyLayout != null)
			_bodyLayout.setVisibility(View.GONE);
		
		if(_noticeTextView != null)
			_noticeTextView.setVisibility(View.VISIBLE);
	}
	
	public void showBodyLayout()
	{
		if(_loadProgressLayout != null)
			_loadProgressLayout.setVisibility(View.GONE);
		
		if(_noticeTextView != null)
			_noticeTextView.setVisibility(View.GONE);
		
		if(_bodyLayout != null)
			_bodyLayout.setVisibility(View.VISIBLE);
	}
	
	public void setShowTitleLayout(boolean b)
	{
		if(_titleLayout != null)
			_titleLayout.setVisibility(b?View.VISIBLE:View.GONE);
	}
	
	public void setTitleLayoutBackground(int id)
	{
		if(_titleLayout != null)
			_titleLayout.setBackgroundResource(id);
	}
	
	/**
	 * Sets the background of the whole body area, not of the content layout returned by
	 * getBodyLayout.
	 */
	public void setBodyLayout(int imgID)
	{
		if(_body != null)
			_body.setBackgroundResource(imgID);
	}
	
	public void setNoticeTxt(String string)
	{
		if(_noticeTextView != null)
		{
			_noticeTextView.setText(string);
		}
	}
	
	public void setNoticeTxtColor(int colors)
	{
		if(_noticeTextView != null)
		{
			_noticeTextView.setTextColor(colors);
		}
	}
	
	/**
	 * TextView.setTextSize treats the number as sp.
	 */
	public void setNoticeTxtSize(int size)
	{
		if(_noticeTextView != null)
		{
			_noticeTextView.setTextSize(size);
		}
	}
	
	
	private void initView()
	{
		LinearLayout.LayoutParams lp = null;
		
		try
		{
			_density = FrameworkManager.getInstance().getDensity();
			
			setOrientation(LinearLayout.VERTICAL);
			
			if(_context == null)
				return;
			
			//标题
			_titleLayout = new LinearLayout(_context);
			
			if(_titleLayout != null)
			{
				_titleLayout.setOrientation(LinearLayout.HORIZONTAL);
				_titleLayout.setBackgroundResource(R.drawable.lcontainerview_title_bg);
				
				// The title bar defaults to 60 dp, for example 120 px at density 2.0;
				// setTitleLayoutHeight can change it.
				lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(60 * _density));
				addView(_titleLayout,lp);
			}
			
			_body = new LinearLayout(_context);
			
			if(_body != null)
			{
				// Zero height with weight 1 makes the body take all the height below the title
				// bar.
				lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
				
				if(lp != null)
				{
					lp.weight = 1;
					_body.setLayoutParams(lp);
				}
				
				_body.setOrientation(LinearLayout.VERTICAL);
				
				_loadProgressLayout = new LinearLayout(_context);
				
				if(_loadProgressLayout != null)
				{
					// The spinner and the notice start hidden, so the content layout shows until
					// one of the show methods is called.
					_loadProgressLayout.setVisibility(View.GONE);
					_loadProgressLayout.setOrientation(LinearLayout.VERTICAL);
					_loadProgressLayout.setGravity(Gravity.CENTER);
					
					ProgressBar progressbar = new ProgressBar(_context);
					
					if(progressbar != null)
					{
						progressbar.setIndeterminate(true);
						progressbar.setIndeterminateDrawable(_context.getResources().getDrawable(R.drawable.lcontainerview_anim_loading));
						_loadProgressLayout.addView(progressbar, new LayoutParams((int)(30 * _density), (int)(30 * _density)));
					}
					
					_body.addView(_loadProgressLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
				
				_noticeTextView = new TextView(_context);
				
				if(_noticeTextView != null)
				{
					_noticeTextView.setVisibility(View.GONE);
					// Default notice text, replaceable through setNoticeTxt along with its colour
					// and size.
					_noticeTextView.setText("没有数据");
					_noticeTextView.setTextSize(14);
					_noticeTextView.setGravity(Gravity.CENTER);
					_noticeTextView.setTextColor(Color.GRAY);
					
					_body.addView(_noticeTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
				
				_bodyLayout = new LinearLayout(_context);
				
				if(_bodyLayout != null)
				{
					_bodyLayout.setOrientation(LinearLayout.VERTICAL);
					// All three children fill the body. This works because the show methods keep
					// only one of them visible, and a GONE child takes no space.
					_body.addView(_bodyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
				
				addView(_body);
			}
		}
		catch(Exception ex)
		{}
	}
	
	/**
	 * Applies to the body area only, leaving the title bar's drawable in place.
	 */
	@Override
	public void setBackgroundResource(int resid)
	{
		if(_body != null)
			_body.setBackgroundResource(resid);
		
	}
	
	@Override
	public void setBackgroundColor(int color)
	{
		if(_body != null)
			_body.setBackgroundColor(color);
	}
}

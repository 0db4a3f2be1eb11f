/*
 * Builds a centred vertical placeholder with a tips icon above a caption, used to show either a
 * no-data or a loading message. The caption starts with the no-data text. setType chooses between
 * the two stored texts, while setTipsText and setText write any text directly. Clicks on the icon
 * are passed to an OnFormTipsViewIconClickListener registered through its setter. OnDestroy
 * detaches the click handler and drops the child views and texts, after which the view-updating
 * setters do nothing.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.UIManager;

public class FormTipsView extends LinearLayout implements View.OnClickListener
{
	private Context _context=null;
	/**
	 * Pixel scale from FrameworkManager; every size in this class is multiplied by it, e.g. the
	 * 70-unit icon at density 2.0 becomes 140 pixels.
	 */
	private float _density=1.0f;
	private ImageView _iv=null;
	private TextView _tv=null;
	
	/**
	 * Texts that setType switches between; changing them with setLoadText or setNoDataText only
	 * affects the next setType call, not the text already shown.
	 */
	private String _loadtext="数据加载中，请稍候....";
	private String _nodatatext="暂无数据";
	
	private OnFormTipsViewIconClickListener _iconclicklistener=null;
	
	public FormTipsView(Context context)
	{
		super(context);
		_context=context;
		init();
	}
	
	private void init()
	{
		// Any exception while building is swallowed and can leave _iv or _tv null, which is why
		// every public method checks them first.
		try
		{
			_density=FrameworkManager.getInstance().getDensity();
			
			setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.CENTER);
			
			if(_context!=null)
			{
				//imageview
				_iv=new ImageView(_context);
				if(_iv!=null)
				{
					android.widget.LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int)(70*_density), (int)(70*_density));
					if(llp!=null)
					{
						_iv.setLayoutParams(llp);
					}
					// The icon is the background, so setImageResource, setImageDrawable and
					// setImageBitmap later draw on top of it rather than replacing it.
					_iv.setBackgroundResource(R.drawable.tips_icon);
					addView(_iv);
				}
				
				//textview
				_tv=new TextView(_context);
				if(_tv!=null)
				{
					android.widget.LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					if(llp!=null)
					{
						llp.setMargins(0, (int)(10*_density), 0, 0);
						_tv.setLayoutParams(llp);
					}
					_tv.setGravity(Gravity.CENTER);
					_tv.setTextSize(UIManager.getInstance().FontSize12);
					_tv.setTextColor(Color.parseColor("#8e8e8e"));
					_tv.setText(_nodatatext);
					addView(_tv);
				}
			}
			// Only the icon gets a click listener; the caption has none.
			regEvent(true);
		}
		catch(Exception ex)
		{}
	}
	
	/**
	 * true attaches this view as the icon's click listener and false removes it; OnDestroy passes
	 * false before nulling _iv.
	 */
	private void regEvent(boolean flag)
	{
		if(_iv!=null)
		{
			_iv.setOnClickListener(flag?this:null);
		}
	}
	
	public void setOnFormTipsViewIconClickListener(OnFormTipsViewIconClickListener l)
	{
		_iconclicklistener=l;
	}
	
	public void setTipsText(String text)
	{
		if(_tv!=null)
		{
			_tv.setText(text);
		}
	}
	
	/**
	 * 设置TipsView的状态
	 * @param status 0 : 无数据  其它 : 数据正在加载中
	 */
	public void setType(int status)
	{
		if(_tv!=null)
		{
			// Any non-zero status, negatives included, shows the loading text.
			if(status==0)
			{
				_tv.setText(_nodatatext);
			}
			else
			{
				_tv.setText(_loadtext);
			}
		}
	}
	
	public void setLoadText(String text)
	{
		_loadtext=text;
	}
	
	public void setNoDataText(String text)
	{
		_nodatatext=text;
	}
	
	public void setText(String text)
	{
		if(_tv!=null)
		{
			_tv.setText(text);
		}
	}
	
	public void setImageVisibility(int visibility)
	{
		if(_iv!=null)
		{
			_iv.setVisibility(visibility);
		}
	}
	
	public void setImageResource(int resid)
	{
		if(_iv!=null)
		{
			_iv.setImageResource(resid);
		}
	}
	
	public void setImageDrawable(Drawable d)
	{
		if(_iv!=null)
		{
			_iv.setImageDrawable(d);
		}
	}
	
	public void setImageBitmap(Bitmap bitmap)
	{
		if(_iv!=null)
		{
			_iv.setImageBitmap(bitmap);
		}
	}
	
	public void setImageSize(int w,int h)
	{
		try
		{
			if(_iv!=null)
			{
				// w and h are in units scaled by density, e.g. 50x50 at density 1.5 becomes 75x75
				// pixels; init gave the icon LinearLayout params, and updateViewLayout re-lays it
				// out with the new size.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) _iv.getLayoutParams();
				if(lp!=null)
				{
					lp.width=(int) (w * _density);
					lp.height=(int) (h * _density);
					
					updateViewLayout(_iv, lp);
				}
			}
		}
		catch(Exception ex)
		{}
	}
	
	/**
	 * Only this object's references are dropped; the icon and caption stay in the layout.
	 */
	public void OnDestroy()
	{
		regEvent(false);
		_iv=null;
		_tv=null;
		_loadtext=null;
		_nodatatext=null;
	}
	
	@Override
	public void onClick(View v) {
		try
		{
			if(_iconclicklistener!=null)
			{
				// The listener receives this tips view first and the clicked icon second.
				_iconclicklistener.onFormTipsViewIconClick(this,v);
			}
		}
		catch(Exception ex)
		{}
	}
	
	public interface OnFormTipsViewIconClickListener
	{
		void onFormTipsViewIconClick(View v1,View v2);
	}
}

/*
 * Builds a title bar: a vertical layout with a status-bar-height spacer on top, hidden by default,
 * and a 50-unit-high body. The body is a RelativeLayout whose full-width centre area holds the
 * title, with left and right areas pinned to its edges over it; the left area holds a back button
 * drawn with an LAngleView. Callers add their own views to these areas through the getters. Taps
 * on the back button reach an OnFormTitleViewBackClickListener, and OnDestroy detaches that
 * handler and drops references.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;
import com.quarador.android.widget.charts.LAngleView;

public class FormTitleView extends LinearLayout implements View.OnClickListener
{
	private Context _context=null;
	private float _density=1.0f;
	private LinearLayout _topview=null;
	private LinearLayout _leftbody=null, _centerbody=null, _rightbody=null;
	private TextView _title=null;
	/**
	 * Body height in units before density scaling; at density 3.0 the body is 150 pixels high.
	 */
	private final int _height = 50;
	private LinearLayout _backbtn=null;
	private OnFormTitleViewBackClickListener _backClickListener=null;

	public FormTitleView(Context context)
	{
		super(context);
		
		_context = context;
		init();
	}
	
	private void init()
	{
		try
		{
			_density = FrameworkManager.getInstance().getDensity();
			
			setOrientation(LinearLayout.VERTICAL);
			setBackgroundColor(Color.parseColor("#239ff4"));
			
			// Spacer sized to the status bar height; it starts GONE and only setTopViewVisibility
			// can show it.
			_topview = new LinearLayout(_context);
			if(_topview!=null)
			{
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, FrameworkManager.getInstance().getStatusBarHeight(_context));
				if(lparams!=null)
				{
					_topview.setLayoutParams(lparams);
				}
				_topview.setVisibility(View.GONE);
				addView(_topview);
			}
			
			RelativeLayout body=new RelativeLayout(_context);
			if(body!=null)
			{
				body.setGravity(Gravity.CENTER_VERTICAL);
				
				// The centre area is added first, so the left and right areas added later draw
				// over it; the title's 40-unit side padding keeps its text clear of the 40-unit
				// back button.
				_centerbody = new LinearLayout(_context);
				if(_centerbody!=null)
				{
					_centerbody.setGravity(Gravity.CENTER_VERTICAL);
					
					_title = new TextView(_context);
					if(_title!=null)
					{
						_title.setTextSize(UIManager.getInstance().FontSize16);
						_title.setTextColor(Color.WHITE);
						_title.setGravity(Gravity.CENTER);
						_title.setPadding((int)(40*_density), 0, (int)(40*_density), 0);
						// -1 is MATCH_PARENT here and -2 below is WRAP_CONTENT.
						_centerbody.addView(_title, new LinearLayout.LayoutParams(-1, -1));
					}
					
					body.addView(_centerbody, new LinearLayout.LayoutParams(-1, -1));
				}
				
				_leftbody =new LinearLayout(_context);
				if(_leftbody!=null)
				{
					RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(-2,-1);
					if(lparams!=null)
					{
						lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						_leftbody.setLayoutParams(lparams);
					}
					_leftbody.setGravity(Gravity.CENTER_VERTICAL);
					
					// The back button is a 40-unit-wide, full-height tap area with the arrow
					// centred in a 10x20 box.
					_backbtn=new LinearLayout(_context);
					if(_backbtn!=null)
					{
						_backbtn.setGravity(Gravity.CENTER);
						
						LAngleView angle = new LAngleView(_context);
						if(angle!=null)
						{
							angle.setStrokeWidth(1.2f);
							angle.setColor(Color.WHITE);
							_backbtn.addView(angle, new LinearLayout.LayoutParams((int)(10*_density), (int)(20*_density)));
						}
						_leftbody.addView(_backbtn,new LinearLayout.LayoutParams((int)(40*_density), -1));
					}
					
					body.addView(_leftbody);
				}
				
				_rightbody =new LinearLayout(_context);
				if(_rightbody!=null)
				{
					RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(-2,-1);
					if(lparams!=null)
					{
						lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						_rightbody.setLayoutParams(lparams);
					}
					_rightbody.setOrientation(LinearLayout.HORIZONTAL);
					_rightbody.setGravity(Gravity.CENTER_VERTICAL);
					// Views added to the right area sit in a row; the area is WRAP_CONTENT and
					// pinned right, so it grows leftwards, with 5 units of padding at the right
					// edge.
					_rightbody.setPadding(0,0,(int)(5*_density),0);
					body.addView(_rightbody);
				}
				
				addView(body, new LinearLayout.LayoutParams(-1, (int)(_height*_density)));
			}
			regEvent(true);
		}
		catch(Exception ex)
		{}
	}
	
	/**
	 * Attaches or removes this view as the back button's click listener.
	 */
	private void regEvent(boolean flag)
	{
		try
		{
			if(_backbtn!=null)
			{
				_backbtn.setOnClickListener(flag?this:null);
			}
		}
		catch(Exception ex)
		{}
	}
	
	public void setTopViewVisibility(int visibility)
	{
		try
		{
			// From API 19 the requested visibility is applied; below that the spacer stays GONE
			// whatever is passed.
			if(Build.VERSION.SDK_INT>=19)
			{
				_topview.setVisibility(visibility);
			}
			else
			{
				_topview.setVisibility(View.GONE);
			}
		}
		catch(Exception ex)
		{}
	}
	
	public void setOnFormTitleViewBackClickListener(OnFormTitleViewBackClickListener l)
	{
		_backClickListener=l;
	}
	
	/**
	 * 左侧区域的返回按钮
	 * @param visibility
	 */
	public void setBackBtnVisibility(int visibility)
	{
		if(_backbtn!=null)
		{
			_backbtn.setVisibility(visibility);
		}
	}
	
	public void setTitle(String title)
	{
		if(_title!=null)
		{
			_title.setText(title);
		}
	}
	
	public void setTitleGravity(int gravity)
	{
		_title.setGravity(gravity);
	}
	
	public void setTitlePadding(int left,int top,int right,int bottom)
	{
		// Arguments are in units and scaled by density, e.g. left 40 at density 2.0 becomes 80
		// pixels; this replaces the default 40-unit side padding set in init.
		_title.setPadding((int)(left*_density),(int)(top*_density),(int)(right*_density),(int)(bottom*_density));
	}
	
	public LinearLayout getLeftBody()
	{
		return _leftbody;
	}
	
	public LinearLayout getCenterBody()
	{
		return _centerbody;
	}
	
	public LinearLayout getRigthBody()
	{
		return _rightbody;
	}
	
	public void OnDestroy()
	{
		// _topview, _centerbody and all views stay in the layout; afterwards setTitle and
		// setBackBtnVisibility do nothing.
		regEvent(false);
		_title=null;
		_backbtn=null;
		_rightbody=null;
		_leftbody=null;
	}
	
	public interface OnFormTitleViewBackClickListener
	{
		public void onFormTitleViewBackClick(View v);
	}

	@Override
	public void onClick(View view) {
		try
		{
			// Only clicks from the back button are passed on, and the listener receives this title
			// view, not the button.
			if(view!=null && view==_backbtn)
			{
				if(_backClickListener!=null)
				{
					_backClickListener.onFormTitleViewBackClick(this);
				}
			}
		}
		catch(Exception ex)
		{}
	}
}

/*
 * A tappable check box built on LLableView whose title image shows one of two drawables, chosen by
 * the _checked flag. By default both drawables are made once at construction: an offscreen
 * checkView (a tinted LRoundView holding a white LCheckmarkView) is laid out and its drawing cache
 * is wrapped in a BitmapDrawable. Every state, icon or size change goes through draw(), which
 * swaps the title image and invalidates. A touch ACTION_UP toggles the flag, redraws, then calls
 * the listener with the box and the payload from setData; read-only boxes hand touches to the
 * superclass instead.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.android.FrameworkManager;
import com.quarador.android.widget.charts.LCheckmarkView;

public class LCheckBox extends LLableView {
	private Context _context = null;
	private Drawable _checkedIcon = null;
	private Drawable _uncheckIcon = null;
	private float _density = 1.0f;

	private boolean _checked = false;
	/**
	 * When false, a tap can only check the box, never uncheck it; see onTouchEvent.
	 */
	private boolean _cancle = true;
	/**
	 * Icon size used by draw(); if either this or _height is 0 or less, the drawable is set
	 * without a size.
	 */
	private float _width = 0;
	private float _height = 0;
	/**
	 * Payload passed back to the listener on each toggle made by a touch.
	 */
	private Object _data = null;
	private boolean _readonly = false;
	
	private OnLCheckBoxCheckedChangeListener _checkedChangeListner = null; // 选中状态改变接口.
	
	public LCheckBox(Context context) 
	{
		super(context);
		
		_context = context;
		
		init();
	}
	
	public interface OnLCheckBoxCheckedChangeListener
	{
		void onLCheckBoxCheckedChange(View view, boolean ischeck, Object data); // 当选中状态改变后触发该接口.
	}
	
	class checkView extends LRoundView
	{
		private Context _context = null;
		private float _density = 1.0f;
		
		private LinearLayout _body = null;
		private LCheckmarkView _checkview = null;
		
		public checkView(Context context) 
		{
			super(context);

			_context = context;

			init();
		}

		// 初始化...
		private void init()
		{
			try
			{
				_density = FrameworkManager.getInstance().getDensity();

				if(_context != null)
				{
					_body = new LinearLayout(_context);
					if(_body != null)
					{
						_body.setGravity(Gravity.CENTER);
						
						_body.setPadding((int)(4 * _density), (int)(4 * _density), (int)(4 * _density), (int)(4 * _density));
				
						_checkview = new LCheckmarkView(_context);
						if(_checkview != null)
						{
							_checkview.setStrokeWidth(2.6f);
							_checkview.setColor(Color.WHITE);
							_body.addView(_checkview, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
						}
						
						// The inner box is 22dp square with 4dp padding, leaving 14dp for the
						// checkmark; at density 2 that is a 44px box and a 28px mark.
						addView(_body, new LinearLayout.LayoutParams((int)(22 * _density), (int)(22 * _density)));
					}
				}
			}
			catch(Exception ex)
			{
				
			}
		}
		
		// 设置颜色.
		public void setCheckColor(int color)
		{
			if(_checkview != null)
			{
				_checkview.setColor(color);
			}
		}
	}
	
	private Drawable getDrawable(boolean check)
	{
		try
		{
			if(_context == null)
			{
				return null;
			}
			
			checkView view = new checkView(_context);
			if(view != null)
			{
				if(check)
				{
					// Checked icons get the red fill #FF6666 and unchecked icons get the light
					// grey #E6E6E6.
					view.setColor(Color.rgb(0xFF, 0x66, 0x66));
				}
				else
				{
					view.setColor(Color.rgb(0xE6, 0xE6, 0xE6));
				}
				
				// Measuring with UNSPECIFIED lets the view take its own wanted size, and layout at
				// 0,0 gives it real bounds, so the drawing cache is built at that size.
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				
				view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
				
				view.buildDrawingCache();
				
				Bitmap bitmap = view.getDrawingCache();
				
				if(bitmap != null)
				{
					return new BitmapDrawable(getResources(), bitmap);
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		
		return null;
	}
	
	// 初始化...
	private void init()
	{
		try
		{
			_density = FrameworkManager.getInstance().getDensity();
			
			setBorderVisibility(false, false, false, false);
			setTitleSplitLineVisibility(false);
			
			setTitleTextVisibility(View.GONE);
			
			setEndImageVisibility(View.GONE);
			
			setTitleGravity(Gravity.END | Gravity.CENTER_VERTICAL);
			setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			
			// Icons are only built when resources exist, since BitmapDrawable is created with
			// them; the box starts out unchecked.
			if(getResources() != null)
			{			
				_checkedIcon = getDrawable(true);
				_uncheckIcon = getDrawable(false);
				
				setTitleImageVisibility(View.VISIBLE);
				setTitleImage(_uncheckIcon);
			}
			
			setPadding((int)(2 * _density), (int)(2 * _density), (int)(2 * _density), (int)(2 * _density));
		}
		catch(Exception ex)
		{
			
		}
	}
	
	// 重绘.
	private void draw()
	{
		try
		{
			// The stored size is used only when both sides are positive; otherwise the
			// one-argument setTitleImage is used.
			if(0 < _width && 0 < _height)
			{
				setTitleImage(_checked ? _checkedIcon : _uncheckIcon, _width, _height);
			}
			else
			{
				setTitleImage(_checked ? _checkedIcon : _uncheckIcon);
			}
			
			invalidate(); // 重绘.
		}
		catch(Exception ex)
		{
			
		}
	}
	
	// 设置选中状态改变接口.
	public void setOnLCheckBoxCheckedChangeListener(OnLCheckBoxCheckedChangeListener checkedChangeListener)
	{
		_checkedChangeListner = checkedChangeListener;
	}
	
	// 设置是否只读,只读时点击不改变选中状态.
	public void setReadOnly(boolean readonly)
	{
		_readonly = readonly;
	}
	
	// 设置Icon.
	public void setIcon(Drawable checked, Drawable uncheck)
	{
		// Redraws at once so the current state shows the new drawable.
		_checkedIcon = checked;
		_uncheckIcon = uncheck;
		
		draw();
	}
	
	// 设置Icon.
	public void setIcon(int checked, int uncheck)
	{
		// Takes drawable resource ids; draw() runs only after both lookups succeed.
		try
		{
			Resources resources = getResources();
			if(resources != null)
			{
				_checkedIcon = resources.getDrawable(checked);
				_uncheckIcon = resources.getDrawable(uncheck);
				
				draw();
			}
		}
		catch(Exception ex)
		{
			
		}
		finally
		{
			
		}
	}
	
	// 设置Icon大小.
	public void setIconSize(float size)
	{
		_width = size;
		_height = size;
		
		draw();
	}
	
	// 设置Icon大小.
	public void setIconSize(float width, float height)
	{
		_width = width;
		_height = height;
		
		draw();
	}
	
	public void setCancle(boolean cancle)
	{
		_cancle = cancle;
	}
	
	public boolean getChecked()
	{
		return _checked;
	}
	
	public boolean isChecked()
	{
		return _checked;
	}
	
	/**
	 * Changes the state and redraws without calling the listener; only touches notify.
	 */
	public void setChecked(boolean checked)
	{
		_checked = checked;
		
		draw();
	}
	
	// 设置Data,选中状态改变后会返回回去.
	public void setData(Object d)
	{
		_data = d;
	}
	
	public Object getData()
	{
		return _data;
	}
	
	@Override
	public void setEnabled(boolean enabled) 
	{
		// Disabling makes the box read-only and enabling makes it editable, overriding any earlier
		// setReadOnly value.
		_readonly = !enabled;
	}
	
	@Override
	public void OnDestroy() 
	{
		// Drops the payload and context before the superclass cleanup.
		_data = null;
		_context = null;
		super.OnDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Stays true on the editable path, so the box consumes the whole gesture and receives the
		// ACTION_UP.
		boolean result = true;
		
		try
		{
			if(_readonly)
			{
				result = super.onTouchEvent(event);
			}
			else
			{
				if(event != null)
				{
					switch(event.getAction())
					{
						case MotionEvent.ACTION_UP:
							// Example: with _cancle false, tapping a checked box leaves it checked
							// and calls no listener, while an unchecked box becomes checked;
							// performClick runs in both cases.
							if(_cancle || !_checked)
							{
								_checked = !_checked;
								
								draw();
								
								if(_checkedChangeListner != null)
								{
									_checkedChangeListner.onLCheckBoxCheckedChange(this, _checked, _data);
								}
							}

							performClick();
							break;
					}
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		finally
		{
			
		}
		
		return result;
	}
}

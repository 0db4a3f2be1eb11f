/*
 * A tappable check box built on LLableView that shows one of two icons as its title image,
 * depending on the checked state. By default both icons are made once in init by rendering an
 * offscreen checkView into a bitmap, and setIcon can replace them. A tap toggles the state on
 * release and passes the state and the attached data object to the listener. With
 * setCancle(false), the default, a checked box cannot be unchecked by tapping, so in a
 * single-choice group the user selects another item instead. setChecked changes the state without
 * notifying the listener.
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

/**
 * 支持多选，还有排它性的多选
 * @summary 基础控件
 */
public class LRadioBox extends LLableView {
	private Context 	 				    _context 		    = null;
	private Drawable 					    _checkedIcon		= null;
	private Drawable 					    _uncheckIcon 		= null;
	private float	 					    _density		 	= 1;
	private boolean  					    _checked	   	 	= false;
	private boolean  					    _cancle		     	= false;
	private float	 					    _szie      		 	= 0;
	private int      					    _gravity	     	= Gravity.CENTER;
	private Object   					    _data      		 	= null;
	private boolean      				    _readonly		 	= false;
	private OnLRadioBoxCheckedChangeListener _checkedChangeListner = null;
	
	public interface OnLRadioBoxCheckedChangeListener {
		/**
		 * 勾选变化事件
		 * @param view
		 * @param checked 选择项
		 * @param userdata 用户数据
		 */
		public void onLRadioBoxCheckedChange(View view,boolean checked,Object userdata);
	}
	
	/**
	 * A template for the default icons: a 22dp square with 4dp padding around a white check mark,
	 * drawn on the round background whose colour getDrawable sets.
	 */
	class checkView extends LRoundView {
		
		//上下文
		private Context       _context = null;
		
		//比例
		private float 		  _density = 1;
		
		//空间主面板
		private LinearLayout  _body     = null;
		
		//选中的样式
		private LCheckmarkView		  _checkview = null;
		
		public checkView(Context cotext) {
			super(cotext);
			_context = cotext;
			init();
		}
		
		private void init() {
			try {
				_density = FrameworkManager.getInstance().getDensity();
				
				if(_context != null) {
					_body = new LinearLayout(_context);
					if(_body != null) {
						_body.setGravity(Gravity.CENTER);
						_body.setPadding((int)(_density * 4), (int)(_density * 4), (int)(_density * 4), (int)(_density * 4));
						
						_checkview = new LCheckmarkView(_context);
						if(_checkview != null) {
							_checkview.setStrokeWidth(2.6f);
							_checkview.setColor(Color.WHITE);
							_body.addView(_checkview,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
						}
						
						// The 22dp body size decides the measured size, and so the size of the
						// bitmap that getDrawable produces.
						addView(_body,new LinearLayout.LayoutParams((int)(22 * _density),(int)(22 * _density)));
					}
				}
			}
			catch(Exception e) {
				
			}
			finally {
				
			}
		}
		
		public void setCheckColor(int color) {
			if(_checkview != null) {
				_checkview.setColor(color);
			}
		}
	}
	
	public LRadioBox(Context context) {
		super(context);
		_context = context;
		init();
	}
	
	/**
	 * <b>Function:</b>根据选中的样式
	 * 
	 * @param example 选中时为true,反之为false
	 * @return
	 */
	private Drawable getDrawable(boolean example) {
		// Renders a checkView to a bitmap: it measures it, lays it out at its measured size, then
		// wraps its drawing cache. Returns null if the context is missing, no bitmap is produced,
		// or anything throws.
		try {
			if(_context == null)
				return null;
			
			checkView check = new checkView(_context);
			if(check != null) {
				if(example)
					check.setColor(Color.rgb(255, 102, 102));
				else
					check.setColor(Color.rgb(230,230,230));
				// makeMeasureSpec(0, 0) is an UNSPECIFIED spec, so the view takes the 22dp size of
				// its own content.
				check.measure(MeasureSpec.makeMeasureSpec(0,0), MeasureSpec.makeMeasureSpec(0,0));
				check.layout(0,0, check.getMeasuredWidth(), check.getMeasuredHeight());
				check.buildDrawingCache();
				Bitmap bitmap = check.getDrawingCache();
				
				if(bitmap != null) {
					Drawable drawable = new BitmapDrawable(getResources(), bitmap);
					return drawable;
				}
			}
		}
		catch(Exception e) {
			
		}
		finally {
			
		}
		
		return null;
	}
	
	private void init() {
		try {
			// The title text and end image are hidden so only the check icon shows; the box starts
			// unchecked at size 22.
			_density = FrameworkManager.getInstance().getDensity();
			setBorderVisibility(false, false, false, false);
			setTitleTextVisibility(View.GONE);
			setEndImageVisibility(View.GONE);
			setTitleGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			_checkedIcon = getDrawable(true);
			_uncheckIcon = getDrawable(false);
			setTitleImageVisibility(View.VISIBLE);
			setTitleImage(_uncheckIcon, 22);
			setPadding((int) (2 * _density),(int) (2 * _density),(int) (2 * _density),(int) (2 * _density));
		}
		catch(Exception e) {
			
		}
	}
	
	//返回显示
	private void draw() {
		try {
			// A size of zero or below falls back to 22; for example, after setIconSize(0) the icon
			// is still drawn at 22.
			setTitleImage(_checked ? _checkedIcon : _uncheckIcon, 0 < _szie ? _szie : 22);
			this.invalidate();
		}
		catch(Exception e) {
			
		}
	}
	
	/**
	 * 设置单选事件
	 * @param listener
	 */
	public void setOnLRadioBoxCheckedChangeListener(OnLRadioBoxCheckedChangeListener listener) {
		_checkedChangeListner = listener;
	}
	
	/**
	 * 设置只读属性，是否可以进行点击操作
	 * @param readonly
	 */
	public void setReadOnly(boolean readonly) {
		_readonly = readonly;
	}
	
	/**
	 * 设置图标
	 * @param checked 是否被选中
	 * @param uncheck 未被选中
	 */
	public void setIcon(Drawable checked,Drawable uncheck) {
		_checkedIcon = checked;
		_uncheckIcon = uncheck;
		draw();
	}
	
	/**
	 * 
     * <b>Function:</b> 设置图标
     *
     * @param checked
     * @param uncheck
     */
	public void setIcon(int checked,int uncheck) {
		try {
			Resources resource = this.getResources();
			if(resource != null) {
				_checkedIcon = resource.getDrawable(checked);
				_uncheckIcon = resource.getDrawable(uncheck);
				draw();
			}
		}
		catch(Exception e) {
			
		}
		finally {
			
		}
	}
	
	/**
	 * 设置图标缩放大小
	 * @param size
	 */
	public void setIconSize(int size) {
		_szie = size;
		draw();
	}
	
	/**
	 * 设置是否可以进行取消选中
	 * <p>
	 * 如果此属性不可设置，单选时当前项，只能被选中，不能取消选中状态，要取消选中，必须选中一个其他项.
	 * 此属性在单选时才有意义.
	 * </p>
	 * @param cancle
	 */
	public void setCancle(boolean cancle) {
		_cancle = cancle; 
	}
	
	/**
	 * @return  勾选值
	 */
	public boolean getChecked() {
		return _checked;
	}
	
	/**
	 * 是否选中.
	 * @return
	 */
	public boolean isChecked() {
		return _checked;
	}
	
	/**
	 * 设置主动选中.
	 * @param checked
	 */
	public void setChecked(boolean checked) {
		// Only redraws the icon; the listener is not called for changes made in code.
		_checked = checked;
		draw();
	}
	
	/**
	 * 设置选中状体的时候，传递过去的数据参数.
	 * @param d
	 */
	public void setData(Object d) {
		_data = d;
	}
	
	/**
	 * 获取数据
	 * @return
	 */
	public Object getData() {
		return _data;
	}
	
	@Override
	public void OnDestroy() {
		_data 		   	 = null;
		_context 		 = null;
		
		super.OnDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean baseFlag = true;
		try {
			// In read-only mode the base class handles the touch, and the state never toggles.
			if(_readonly) {
				baseFlag = super.onTouchEvent(event);
			}
			else if(event != null) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						// With _cancle false, releasing on a checked box leaves it checked and
						// sends no notification; releasing on an unchecked box checks it and
						// notifies the listener.
						if (!_cancle &&  _checked) {
							;
						}
						else {
							_checked = !_checked;
							draw();
							if(null != _checkedChangeListner) {
								_checkedChangeListner.onLRadioBoxCheckedChange(this, _checked, _data);
							}
						}
						// performClick runs on every release, including when the state did not
						// change.
						this.performClick();
						break;
					case MotionEvent.ACTION_CANCEL:
						break;
				}
			}
		}
		catch(Exception e) {
			
		}
		finally {
			
		}
		
		// Outside read-only mode this is always true, so the box consumes the whole gesture.
		return baseFlag;
	}
}

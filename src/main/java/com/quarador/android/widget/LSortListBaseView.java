/*
 * Builds a list row as a vertical layout that holds a letter header TextView above a body
 * LinearLayout, where subclasses place their content. The public addView overloads and
 * setOrientation are redirected to the body, so init adds both children through the super methods
 * instead. The header starts hidden and is shown, labelled and sized by LSortListAdapter.getView
 * through the letter setters.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

/**
 * 排序列表用的基类View
 * 
 */
public abstract class LSortListBaseView extends LBorderLinearLayout {
	private Context _context = null;
	/**
	 * Scale taken from FrameworkManager; padding values given to this class are multiplied by it,
	 * e.g. 5 at density 2 becomes 10 pixels.
	 */
	private float _density = 1;

	private TextView _letters = null;
	private LinearLayout _body = null;

	/**
	 * 构造函数
	 * @param context
	 */
	public LSortListBaseView(Context context) {
		super(context);
		_context = context;
		this.init();
	}

	private void init(){
		try{
			// Read before the header is created because the header's initial left padding uses it.
			_density = FrameworkManager.getInstance().getDensity();
			
			// Uses the super method because this class's setOrientation changes only the body,
			// which does not exist yet at this point.
			super.setOrientation(LinearLayout.VERTICAL);
			
			super.setBorderColor(Color.parseColor("#c7c7c7"));
			super.setBorderVisibility(false, false, false, false);
			
			//字母分类显示的TextView
			if(_letters == null){
				_letters = new TextView(_context);
				if(_letters != null){
					_letters.setText("A");
					_letters.setTextSize(UIManager.getInstance().FontSize18);
					_letters.setTextColor(Color.parseColor("#454545"));
					_letters.setBackgroundColor(Color.parseColor("#E0E0E0"));
					
					_letters.setPadding((int)(5 * _density), 0, 0, 0);
					
					// Hidden until the adapter decides this row starts a letter group.
					_letters.setVisibility(View.GONE);
					//添加Letters
					super.addView(_letters, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			}
			//内容区域（内部的内容显示区域，可能是水平线性布局也可能是垂直线性布局）
			//所以这里根据外部程序的需要，来设置显示内容【默认是水平布局】
			if(_body == null){
				// The body defaults to horizontal with its children centred vertically;
				// setOrientation switches it to stack them instead.
				_body = new LinearLayout(_context);
				_body.setOrientation(LinearLayout.HORIZONTAL);
				_body.setGravity(Gravity.CENTER_VERTICAL);
				
				//添加Body
				super.addView(_body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}catch(Exception ex){}
		
	}
	
	/**
	 * 设置内容区域的布局方向
	 * -----------------------------------------------
	 * 注意：不是外层基类外层的布局方向
	 * -----------------------------------------------
	 */
	@Override
	public void setOrientation(int orientation){
		// The outer layout stays vertical, so the header always sits above the body.
		if(_body != null){
			_body.setOrientation(orientation);
		}
	}
	
	/**
	 * 添加子布局（Java层的代码添加）
	 * @param child
	 * @param index
	 * @param params
	 */
	public void addView(View child, int index, LinearLayout.LayoutParams params){
		// Children go into the body, below the header; the call is dropped if the body was never
		// built or OnDestroy has run.
		if(_body != null){
			_body.addView(child, index, params);
		}
	}
	public void addView(View child, int width, int height){
		if(_body != null){
			_body.addView(child, width, height);
		}
	}
	public void addView(View child, LinearLayout.LayoutParams params){
		if(_body != null){
			_body.addView(child, params);
		}
	}
	public void addView(View child){
		if(_body != null){
			_body.addView(child);
		}
	}
	
	/**
	 * 设置字母首字母显示的可视状态
	 * @param visibility
	 */
	public void setLettersVisibility(int visibility){
		if(_letters != null){
			_letters.setVisibility(visibility);
		}
	}
	/**
	 * 设置字母首字母显示的内容文字
	 * @param text
	 */
	public void setLettersText(String text){
		if(_letters != null){
			_letters.setText(text);
		}
	}
	/**
	 * 设置字母首字母显示的文字颜色
	 * @param color
	 */
	public void setLettersTextColor(int color){
		if(_letters != null){
			_letters.setTextColor(color);
		}
	}
	/**
	 * 设置字母显示的背景颜色
	 * @param color
	 */
	public void setLettersBackgroundColor(int color){
		if(_letters != null){
			_letters.setBackgroundColor(color);
		}
	}
	/**
	 * 设置字母首字母显示的文字大小
	 * @param size
	 */
	public void setLettersTextSize(float size){
		if(_letters != null){
			_letters.setTextSize(size);
		}
	}
	/**
	 * 设置字母首字母的内边距
	 */
	public void setLettersPadding(int left, int top, int right, int bottom){
		if(_letters != null){
			// All four values are scaled by density, so callers pass unscaled units, matching the
			// initial left padding of 5.
			_letters.setPadding((int)(left * _density), (int)(top * _density), (int)(right * _density), (int)(bottom * _density));
		}
	}
	
	/**
	 * 释放所占用的系统资源
	 */
	public void OnDestroy(){
		// Only drops the references; the child views stay attached, and every setter here becomes
		// a no-op afterwards.
		_letters = null;
		_body = null;
		_context = null;
	}
	
	/**
	 * Item点击事件的回调函数
	 * @param baseview
	 * @param data
	 */
	public abstract void onItemClick(View view, View baseview, Object data);
	/**
	 * 判断设置Item的选中状态
	 * @return
	 */
	public abstract boolean isChecked();
	
}

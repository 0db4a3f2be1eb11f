/*
 * Builds a tile that stacks an image view under a check overlay, both centred and sized 90 by 120
 * scaled by the framework density. The checked state is read from the overlay's visibility, so
 * setChecked records the flag on the attached data object and shows or hides the overlay, and
 * changeChecked toggles through that pair. setSize gives both children one new centred size.
 * Exceptions during setup or resizing are swallowed, which can leave a child null, so setSize,
 * getChecked and setChecked check for that.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.quarador.android.FrameworkManager;

//该类专门用于图片项显示,显示图片,选中项
public class LFileChooserImageItemView extends RelativeLayout
{
	private Context _context = null;
	/**
	 * Stays 1.0 if reading the framework density throws.
	 */
	private float	_density = 1.0f;
	
	private ImageView	_imageview = null;				//图片显示控件
	private LFileChooserCheckedView	_checkview = null;	//选中项显示控件
	/**
	 * May stay null, in which case setChecked only changes the overlay.
	 */
	private LFileChooserData		_data = null;		//文件选择器数据对象
	public LFileChooserImageItemView(Context context)
	{
		super(context);
		_context = context;
		init();
	}
	
	//初始化
	private void init()
	{
		try
		{
			this._density = FrameworkManager.getInstance().getDensity();
			
			if(_context != null)
			{
				_imageview = new ImageView(_context);
				if(_imageview != null)
				{
					//由于其是默认显示在屏幕的左上角,所以要将其居中显示
					RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((int)(90 * _density), (int)(120 * _density));
					if(rparams != null)
					{
						// -1 is RelativeLayout.TRUE, so the image is centred in the tile; at
						// density 2.0 it is 180 by 240 pixels.
						rparams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
						_imageview.setLayoutParams(rparams);
					}
					
					_imageview.setBackgroundColor(Color.BLACK);
					_imageview.setScaleType(ScaleType.FIT_XY);
					this.addView(_imageview);
				}
				
				// Added after the image view so it draws on top, and given the same size and
				// centring so it covers the image exactly.
				_checkview = new LFileChooserCheckedView(_context);
				if(_checkview != null)
				{
					//由于其是默认显示在屏幕的左上角,所以要将其居中显示,并且显示在_imageview的顶层
					RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((int)(90 * _density), (int)(120 * _density));
					if(rparams != null)
					{
						rparams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
						_checkview.setLayoutParams(rparams);
					}
					
					//添加的默认,就隐藏了
					_checkview.setVisibility(GONE);
					this.addView(_checkview);
				}
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	//重新设置尺寸
	public void setSize(int width, int height)
	{
		try
		{
			if(_checkview != null && _imageview != null)
			{
				// Sizes are density-independent units; setSize(60, 80) at density 1.5 gives 90 by
				// 120 pixels, and both children share this one params object.
				RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((int)(width * _density), (int)(height * _density));
				if(rparams != null)
				{
					rparams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
					this.updateViewLayout(_imageview, rparams);
					this.updateViewLayout(_checkview, rparams);
				}
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	//设置数据
	public void setData(LFileChooserData d)
	{
		_data = d;
	}
	
	//获取数据
	public LFileChooserData getData()
	{
		return _data;
	}
	
	//获取内置图片显示控件
	public ImageView getImageView()
	{
		return _imageview;
	}
	
	//获取选中状态
	public boolean getChecked()
	{
		// The overlay's visibility decides the result, not the flag stored in the data object.
		return (_checkview != null && _checkview.getVisibility() == VISIBLE) ? true : false;
	}
	
	//设置选中
	public void setChecked(boolean checkflag)
	{
		if(_data != null)
		{
			_data.setChecked(checkflag);
		}
		
		if(_checkview != null)
		{
			_checkview.setVisibility(checkflag ? VISIBLE : GONE);

			// Switching between VISIBLE and GONE changes layout, so both the overlay and the tile
			// are redrawn and laid out again.
			_checkview.invalidate();
			_checkview.requestLayout();
			this.invalidate();
			this.requestLayout();
		}
	}
	
	//更改选择
	public void changeChecked()
	{
		// With the overlay hidden this reads false, so setChecked(true) shows it and marks the
		// data checked.
		boolean checkflag = getChecked();
		
		setChecked(!checkflag);
	}
	
	//销毁
	public void OnDestroy()
	{
		
	}
}

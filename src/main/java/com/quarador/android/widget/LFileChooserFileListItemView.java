/*
 * Builds and drives one row of the file chooser list. The constructor lays out an icon, a title
 * with a size-and-date line beneath it, and a fixed-width checkbox area, then wires clicks on that
 * area and checkbox changes to this view. setFile fills the row from a File, choosing a directory
 * or file look and showing the checkbox only for files in multi-select mode. Check changes from
 * the checkbox or from a tap on its area are passed on through
 * OnLFileChooserFileListItemViewCheckChangeListener. OnDestroy unregisters those listeners and
 * drops the child references.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.UIManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LFileChooserFileListItemView extends LBorderLinearLayout implements com.quarador.android.widget.LCheckBox.OnLCheckBoxCheckedChangeListener,View.OnClickListener
{
	private Context _context = null;
	private float _density = 1;
	
	private ImageView _imageview = null;  //目录or文件图片
	private TextView _titleview = null;  //标题
	private LinearLayout _stbody = null; //文件大小和修改日期视图
	private TextView _sizeview = null;  //文件大小
	private TextView _timeview = null;  //文件修改日期
	
	private LinearLayout _checkbody = null;  
	private LCheckBox _checkview = null;
	
	//数据
	private LFileChooserFileListData _data = null;
	
	private OnLFileChooserFileListItemViewCheckChangeListener _checkchangeListener = null;
	
	//选择状态改变事件
	public static interface OnLFileChooserFileListItemViewCheckChangeListener
	{
		public void onLFileChooserFileListItemViewCheckChange(View view,boolean ischeck,Object data);
	}
	
	public LFileChooserFileListItemView(Context context)
	{
		super(context);
		
		_context = context;
		
		init();
	}
	
	/**
	 * Picks the largest unit the size reaches, in steps of 1024, and keeps one decimal up to 100
	 * of a unit and none above it. For example, 1536 bytes gives "1.5 KB", 150 MB gives "150 MB",
	 * and 512 bytes gives "512 B".
	 */
	private String convertFileSize(long size)
	{
		long kb = 1024;
		long mb = kb*1024;
		long gb = mb*1024;
		if(size >= gb)
		{
			return String.format(Locale.getDefault(),"%.1f GB", (float)size/gb);
		}
		else if(size >= mb)
		{
			float f = (float)size/mb;
			return String.format(Locale.getDefault(),f > 100 ? "%.0f MB" : "%.1f MB", f);
		}
		else if(size >= kb)
		{
			float f = (float)size/kb;
			return String.format(Locale.getDefault(),f > 100 ? "%.0f KB" : "%.1f KB", f);
		}
		else
			return String.format(Locale.getDefault(),"%d B", size);
	}
	
	private String getDateString(Date dt)
	{
		try
		{
			if(dt != null)
			{
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss", Locale.getDefault());
				if(cal != null && format != null)
				{
					cal.setTime(dt);
					// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
					// yields 0 for Sunday through 6 for Saturday, which the chain below maps to a
					// weekday name; any value not 0 to 5 falls through to the last name.
					int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
					if(week < 0) week = 0;
					String weekstr = null;
					if(week == 0)
						weekstr = "星期日";
					else if(1 == week)
						weekstr = "星期一";
					else if(2 == week)
						weekstr = "星期二";
					else if(3 == week)
						weekstr = "星期三";
					else if(4 == week)
						weekstr = "星期四";
					else if(5 == week)
						weekstr = "星期五";
					else
						weekstr = "星期六";
					// Returns the formatted date and time followed by the weekday name; a null
					// date or any failure returns null.
					return format.format(dt) + " " + weekstr;
				}
			}
		}
		catch (Exception e){}
		return null;
	}
	
	private void init()
	{
		try
		{
			// Density scales every size below into pixels, so the 20-unit icon becomes 30 pixels
			// at density 1.5.
			_density = FrameworkManager.getInstance().getDensity();
			
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			setBorderVisibility(false, false, false, true);
			setBorderColor(Color.parseColor("#c7c7c7"));
			setStrokeWidth(0.4f);
			
			// Border settings are applied before this check, so a row built without a context
			// keeps them but gets no children, and regEvent is never called.
			if(_context == null) return;
			
			//图片
			_imageview = new ImageView(_context);
			if(_imageview != null)
			{
				addView(_imageview, new LinearLayout.LayoutParams((int)(20.f*_density), (int)(20.f*_density)));
			}
			
			LinearLayout body = new LinearLayout(_context);
			if(body != null)
			{
				// Zero width with weight 1 lets the text column take all the width left between
				// the icon and the checkbox area.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
				if(params != null)
				{
					params.weight = 1;
					body.setLayoutParams(params);
				}
				body.setOrientation(VERTICAL);
				body.setGravity(Gravity.CENTER_VERTICAL);
				body.setPadding((int)(10.f*_density), 0, 0, 0);
				
				//标题
				_titleview = new TextView(_context);
				if(_titleview != null)
				{
					LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					if(tp != null)
					{
						tp.setMargins(0, (int)(10.f*_density), 0, (int)(10.f*_density));
						_titleview.setLayoutParams(tp);
					}
					_titleview.setTextSize(UIManager.getInstance().FontSize16);
					_titleview.setTextColor(Color.parseColor("#2f2f2f"));
					_titleview.setGravity(Gravity.CENTER_VERTICAL);
					body.addView(_titleview);
				}
				
				_stbody = new LinearLayout(_context);
				if(_stbody != null)
				{
					LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					if(sp != null)
					{
						sp.setMargins(0,0,0,(int)(5.f*_density));
						_stbody.setLayoutParams(sp);
					}
					_stbody.setOrientation(HORIZONTAL);
					_stbody.setGravity(Gravity.CENTER_VERTICAL);
					//文件大小
					_sizeview = new TextView(_context);
					if(_sizeview != null)
					{
						_sizeview.setTextSize(UIManager.getInstance().FontSize9);
						_sizeview.setTextColor(Color.rgb(154,154,154));
						_stbody.addView(_sizeview,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
					//文件日期
					_timeview = new TextView(_context);
					if(_timeview != null)
					{
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						if(lp != null)
						{
							lp.setMargins((int)(10.f*_density), 0, 0, 0);
							_timeview.setLayoutParams(lp);
						}
						_timeview.setTextSize(UIManager.getInstance().FontSize9);
						_timeview.setTextColor(Color.rgb(154,154,154));
						_stbody.addView(_timeview);
					}
					body.addView(_stbody);
				}
				
				addView(body);
			}
			
			//复选框
			_checkbody = new LinearLayout(_context);
			if(_checkbody != null)
			{
				_checkbody.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
				_checkview = new LCheckBox(_context);
				if(_checkview != null)
				{
					_checkview.setIconSize(18f);
					_checkbody.addView(_checkview,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				// The checkbox area is fixed at 50 units wide and full row height, giving a tap
				// target larger than the checkbox itself; onClick handles taps on it.
				addView(_checkbody,new LinearLayout.LayoutParams((int)(50.f*_density), ViewGroup.LayoutParams.MATCH_PARENT));
			}
			
			regEvent(true);
		}
		catch (Exception e){}
	}	
	
	/**
	 * Passing true wires both listeners to this view and false clears them; OnDestroy passes false
	 * before dropping references.
	 */
	private void regEvent(boolean b)
	{
		if(_checkbody != null)
			_checkbody.setOnClickListener(b ? this : null);
		if(_checkview != null)
			_checkview.setOnLCheckBoxCheckedChangeListener(!b ? null : this);
	}
	
	public void setOnLFileChooserFileListItemViewCheckChangeListener(OnLFileChooserFileListItemViewCheckChangeListener listener)
	{
		_checkchangeListener = listener;
	}
	
	/**
	 * _data is rebuilt on each call; a null or missing file leaves _data null and every child view
	 * as it was.
	 */
	public void setFile(File f,boolean singleselect,boolean selected)
	{
		try
		{
			_data = null;
			if(f != null && f.exists())
			{
				_data = new LFileChooserFileListData();
				if(_data != null)
				{
					// Type 1 marks a file and 0 anything else, such as a directory; the branch
					// below reads it back.
					_data.setTyep(f.isFile() ? 1 : 0);
					_data.setLastModified(f.lastModified());
					_data.setName(f.getName());
					_data.setPath(f.getAbsolutePath());
					_data.setSize(f.length());
				}
			}
			if(_data != null)
			{
				if(_titleview != null)
					_titleview.setText(_data.getName());
				if(_data.getType() == 0)
				{
					if(_imageview != null)
						_imageview.setImageResource(R.drawable.quarador_dir);
					if(_stbody != null)
						_stbody.setVisibility(View.GONE);
					if(_checkbody != null)
						_checkbody.setVisibility(View.GONE);
					if(_checkview != null)
					{
						// Unchecking before hiding means a tick from a reused file row does not
						// carry over into a directory row.
						_checkview.setChecked(false);
						_checkview.setVisibility(View.GONE);
					}
				}
				else
				{
					@SuppressWarnings("unused")
					String ext = _data.getName().substring(_data.getName().lastIndexOf(".")+1, _data.getName().length());
					_imageview.setImageResource(R.drawable.quarador_file);
					if(_sizeview != null)
						_sizeview.setText((convertFileSize(_data.getSize())));
					if(_timeview != null)
					{
						Calendar c = Calendar.getInstance();
						if(c != null)
						{
							c.setTimeInMillis(_data.getLastModified());
							_timeview.setText(getDateString(c.getTime()));
						}
					}
					if(_stbody != null)
						_stbody.setVisibility(View.VISIBLE);
					if(_checkbody != null)
						_checkbody.setVisibility(singleselect ? View.GONE : View.VISIBLE);
					if(_checkview != null)
					{
						_checkview.setData(_data);
						// In single-select mode the checkbox stays hidden and unchecked whatever
						// the selected flag says; otherwise it shows the caller's selection, and
						// setData above gives it the data sent back in change events.
						_checkview.setChecked(singleselect ? false : selected);
						_checkview.setVisibility(singleselect ? View.GONE : View.VISIBLE);
					}
				}
			}
		}
		catch (Exception e){}
	}
	
	@Override
	public void OnDestroy()
	{
		// Clearing the listeners first stops this view from receiving clicks and checkbox changes
		// before its children are released.
		regEvent(false);
		
		if(_checkview != null)
		{
			_checkview.OnDestroy();
			_checkview = null;
		}
		_data = null;
		_imageview = null;
		_sizeview = null;
		_stbody = null;
		_timeview = null;
		_titleview = null;
		super.OnDestroy();
	}

	@Override
	public void onLCheckBoxCheckedChange(View view, boolean ischeck,Object data)
	{
		if(_checkchangeListener != null)
			_checkchangeListener.onLFileChooserFileListItemViewCheckChange(view,ischeck, data);
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// Only clicks on the checkbox area count here; the checkbox is flipped, and the new
			// state is reported directly with the checkbox's data.
			if(v != null && v == _checkbody && _checkchangeListener != null)
			{
				if(_checkview != null)
				{
					_checkview.setChecked(!_checkview.getChecked());
					_checkchangeListener.onLFileChooserFileListItemViewCheckChange(_checkview,_checkview.getChecked(), _checkview.getData());
				}
			}
		}
		catch (Exception e){}
	}
}

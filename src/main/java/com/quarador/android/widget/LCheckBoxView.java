/*
 * Builds a horizontal form row made of three parts: a title TextView, a separator image, and a
 * container that addCheckBox fills with check boxes. Each box is tied by its label text to an
 * eventData entry that holds a string value and an event number. getValue and setValue translate
 * between the checked boxes and a comma-joined string of those values. onClick passes the clicked
 * box's event number to the registered listener. In show type 0 the row draws its own border
 * lines, controlled by the four border flags, and OnDestroy detaches the boxes' click listeners
 * and drops the view references.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.UIManager;

import java.util.ArrayList;

public class LCheckBoxView extends LinearLayout implements ILBorderView, ILView, android.view.View.OnClickListener
{
	private Context _context = null;
	
	private TextView _title_tv = null;
	private ImageView _split_border = null;
	
	/**
	 * Holds the check boxes; every child added by addCheckBox has a matching entry in _edlist with
	 * the same text.
	 */
	private RadioGroup _body_rg = null;
	
	private String _borderColor = "#bfbfbf";
	private boolean _isShowBorderLeft = true;
	private boolean _isShowBorderTop = true;
	private boolean _isShowBorderRight = true;
	private boolean _isShowBorderBottom = true;
	
	private int _titleWidth = 0;
	
	/**
	 * 0 gives the framed title and the border lines; 1 hides the separator and the borders and
	 * right-aligns the title; any other value skips the borders and changes nothing else.
	 */
	private int _showType = 0;
	
	private boolean _enabled = true;
	
	private OnLCheckBoxClickListener _listener = null;
	
	/**
	 * Entries are kept in the order the boxes were added; the list stays null until the first
	 * successful addCheckBox.
	 */
	private ArrayList<eventData> _edlist = null;
	
	/**
	 * Pixels per dp, read once in init from FrameworkManager and used to scale the title width,
	 * margins and padding.
	 */
	private float _density = 1.0f;
	
	private Paint _paint = null;
	
	public LCheckBoxView(Context context)
	{
		super(context);
		
		this._context = context;
		
		init();
	}

	public LCheckBoxView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		
		this._context = context;
		
		init();
	}
	
	public LCheckBoxView(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		
		this._context = context;
		
		init();
	}

	@Override
	public void OnDestroy()
	{
		// Clears each box's click listener so the boxes no longer call back into this view after
		// it is torn down.
		regEvent(false);
		
		_paint = null;
		_listener = null;
		_split_border = null;
		_body_rg = null;
		_title_tv = null;
		_borderColor = null;
		_context = null;
	}
	
	@Override
	public String getValue()
	{
		if(_edlist == null || _body_rg == null)
			return null;
		
		StringBuilder sb = null;
		
		try
		{
			// Walks the children in layout order, so values come out in the order the boxes were
			// added. Each checked box contributes the value of the first entry with the same text.
			// For example, entries (Red, r) and (Blue, b) with both boxes checked build "r,b,",
			// and the trailing comma is then cut to give "r,b".
			for(int i=0;i < _body_rg.getChildCount();i++)
			{
				if(_body_rg.getChildAt(i) == null || !(_body_rg.getChildAt(i) instanceof CompoundButton))
					continue;
				
				if(!((CompoundButton)_body_rg.getChildAt(i)).isChecked())
					continue;
						
				for(int j=0;j < _edlist.size();j++)
				{
					if(((CompoundButton)_body_rg.getChildAt(i)).getText().equals(_edlist.get(j).txt))
					{
						if(sb == null)
							sb = new StringBuilder();
						
						if(sb == null)
							break;
						
						sb.append(_edlist.get(j).value);
						sb.append(",");
						break;
					}
				}
			}
			
			// If no box is checked, or no checked box matches an entry, the result is null rather
			// than an empty string.
			if(sb == null)
				return null;
			
			// Removes the comma after the last value; sb cannot be empty here because every append
			// adds at least that comma.
			sb.delete(sb.length() - 1,sb.length());
			
			return sb.toString();
		}
		catch(Exception ex){}
		
		return null;
	}

	@Override
	public void setValue(String value)
	{
		try
		{
			if(_body_rg == null)
				return;
			
			// A null or empty value unchecks every box.
			if(value == null || "".equals(value))
			{
				for(int i=0;i < _body_rg.getChildCount();i++)
				{
					if(_body_rg.getChildAt(i) != null && _body_rg.getChildAt(i) instanceof CompoundButton)
					{
						((CompoundButton)_body_rg.getChildAt(i)).setChecked(false);
					}
				}
				
				return;
			}
			
			if(_edlist == null)
				return;
			
			// Only the boxes named in the string are checked, and boxes whose value is not listed
			// keep their current state. A token that matches no entry is ignored, and a value that
			// itself contains a comma cannot match because split breaks it apart.
			String[] s = value.split(",");
			
			if(s == null || s.length <= 0)
				return;

			for(int z=0;z < s.length;z++)
			{
				for(int j=0;j < _edlist.size();j++)
				{
					// Only the first entry with this value is used; its text then selects the
					// first box with the same label.
					if(!s[z].equals(_edlist.get(j).value))
						continue;
					
					for(int i=0;i < _body_rg.getChildCount();i++)
					{
						if(_body_rg.getChildAt(i) == null || !(_body_rg.getChildAt(i) instanceof CompoundButton))
							continue;
						
						if(((CompoundButton)_body_rg.getChildAt(i)).getText().equals(_edlist.get(j).txt))
						{
							((CompoundButton)_body_rg.getChildAt(i)).setChecked(true);
							break;
						}
					}
					
					break;
				}
			}
		}
		catch(Exception ex){}
	}
		
	public void setBorderVisibility(boolean left, boolean top, boolean right, boolean bottom)
	{
		_isShowBorderLeft = left;
		_isShowBorderTop = top;
		_isShowBorderRight = right;
		_isShowBorderBottom = bottom;
	}
	
	public void setBodyTextSize(float size)
	{
		
	}
	
	public void setBodyTextColor(int color)
	{
		
	}
	
	public void setTitle(String title)
	{
		if(_title_tv != null)
		{
			_title_tv.setText(title);
		}
	}
	
	public void setTitleGravity(int gravity)
	{
		if(_title_tv != null)
		{
			_title_tv.setGravity(gravity);
		}
	}
	
	public void setTitleTextSize(float size)
	{
		if(_title_tv != null)
		{
			_title_tv.setTextSize(size);
		}
	}
	
	public void setBodyGravity(int gravity)
	{
		
	}
	
	public void setTitleVisible(int visibility)
	{
		if(_title_tv != null)
		{
			_title_tv.setVisibility(visibility);
		}
		
		if(_split_border != null)
		{
			_split_border.setVisibility(visibility);
		}
	}
	
	public void setTitleWidth(int width)
	{
		try
		{
			// width is given in dp; for example, 100 at density 2.0 becomes 200 px.
			_titleWidth = (int)(width * _density);
			
			if(_title_tv != null)
			{
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(_titleWidth,LayoutParams.MATCH_PARENT);
				
				if(lp != null)
				{
					// These margins are raw pixels, whereas init scales the same margins by
					// density.
					lp.setMargins(1,1,0,1);
				}
				
				_title_tv.setLayoutParams(lp);
			}
		}
		catch(Exception ex){}
	}
	
	public void setTitleBackgroundColor(int color)
	{
		if(_title_tv != null)
		{
			_title_tv.setBackgroundColor(color);
		}
	}
	
	public void setShowType(int type)
	{
		try
		{
			_showType = type;
			
			// onDraw reads _showType on every draw to decide whether to paint the borders.
			if(_showType == 0)
			{
				if(_title_tv != null)
				{
					_title_tv.setBackgroundResource(R.drawable.ltextview_background);
				}
			}
			else if(1 == _showType)
			{
				if(_title_tv != null)
				{
					// Type 1 removes the framed title background. Switching back to 0 restores
					// that background, but not the separator's visibility or the centred gravity.
					_title_tv.setBackgroundDrawable(null);
					_title_tv.setGravity(Gravity.RIGHT);
				}
				
				if(_split_border != null)
				{
					_split_border.setVisibility(View.GONE);
				}
			}
		}
		catch(Exception ex){}
	}
	
	public void addCheckBox(String txt,String value,int eventValue)
	{
		CheckBox rb = null;
		
		try
		{
			// Null or empty labels are rejected because the label is the key that links a box to
			// its entry.
			if(_context == null || _body_rg == null || txt == null || "".equals(txt))
				return;
			
			rb = new CheckBox(_context);
			
			if(rb == null)
				return;
			
			eventData ed = new eventData();
			
			ed.eventValue = eventValue;
			ed.value = value;
			ed.txt = txt;
			
			rb.setText(txt);
			rb.setTextColor(Color.parseColor("#000000"));
			// All boxes share this view as their click listener; onClick finds the matching entry
			// by the box's label.
			rb.setOnClickListener(this);
			_body_rg.addView(rb,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			
			if(_edlist == null)
			{
				_edlist = new ArrayList<eventData>();
			}
			
			// Duplicate labels are accepted, but every lookup by label stops at the first matching
			// entry or box.
			_edlist.add(ed);
		}
		catch(Exception ex){}
	}
	
	public void setOnLCheckBoxClickListener(OnLCheckBoxClickListener listener)
	{
		_listener = listener;
	}
	
	
	
	private void init()
	{
		try
		{
			_paint = new Paint();
			
			if(_paint != null)
			{
				_paint.setAntiAlias(true);
				_paint.setColor(Color.parseColor(_borderColor));
			}
			
			_density = FrameworkManager.getInstance().getDensity();
			// The default title width is 129 dp, for example 258 px at density 2.0; setTitleWidth
			// replaces it.
			_titleWidth = (int)(43 * 3 * _density);
			
			if(_context == null)
				return;
			
			// Without this, the LinearLayout would skip onDraw and the border lines would never be
			// painted.
			setWillNotDraw(false);
			setOrientation(LinearLayout.HORIZONTAL);
			
			LinearLayout.LayoutParams lp = null;
			
			_title_tv = new TextView(_context);
			
			if(_title_tv != null)
			{
				lp = new LinearLayout.LayoutParams(_titleWidth,LayoutParams.MATCH_PARENT);
				
				if(lp != null)
				{
					lp.setMargins((int)(1 * _density), (int)(1 * _density), 0, (int)(1 * _density));
				}
				
				// _showType is still 0 during construction, so the framed background and centred
				// text are always applied here; setShowType changes them afterwards.
				if(_showType == 0)
				{
					_title_tv.setBackgroundResource(R.drawable.ltextview_background);
					_title_tv.setGravity(Gravity.CENTER);
				}
				
				_title_tv.setText("标题");
				_title_tv.setTextColor(Color.parseColor("#000000"));
				_title_tv.setPadding((int)(8 * _density), (int)(8 * _density), (int)(8 * _density), (int)(8 * _density));
				_title_tv.setTextSize(UIManager.getInstance().FontSize17);
				addView(_title_tv,lp);
			}
			
			_split_border = new ImageView(_context);
			
			if(_split_border != null)
			{
				if(1 == _showType)
				{
					_split_border.setVisibility(View.GONE);
				}
				
				_split_border.setScaleType(ImageView.ScaleType.FIT_XY);
				_split_border.setImageResource(R.drawable.ltextview_border);
				addView(_split_border,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
			}
			
			_body_rg = new RadioGroup(_context);
			
			if(_body_rg == null)
				return;
			
			// Zero width with weight 1 lets the box container take all the width left after the
			// title and the separator.
			lp = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
			
			if(lp != null)
				lp.weight = 1;
			
			addView(_body_rg,lp);
		}
		catch(Exception ex){}
	}
	
	private void regEvent(boolean b)
	{
		if(_body_rg == null || _body_rg.getChildCount() <= 0)
			return;
		
		for(int i=0;i < _body_rg.getChildCount();i++)
		{
			if(_body_rg.getChildAt(i) == null || !(_body_rg.getChildAt(i) instanceof CompoundButton))
				continue;
			
			// Clearing first means a call with true leaves exactly one listener on each box, and a
			// call with false leaves none.
			_body_rg.getChildAt(i).setOnClickListener(null);
			
			if(b)
				_body_rg.getChildAt(i).setOnClickListener(this);
		}
	}
	
	
	
	@Override
	public void setShowBorderLeft(boolean isshow)
	{
		_isShowBorderLeft = isshow;
	}
	
	@Override
	public void setShowBorderTop(boolean isshow)
	{
		_isShowBorderTop = isshow;
	}
	
	@Override
	public void setShowBorderRight(boolean isshow)
	{
		_isShowBorderRight = isshow;
	}
	
	@Override
	public void setShowBorderBottom(boolean isshow)
	{
		_isShowBorderBottom = isshow;
	}

	@Override
	public void setMD(String md)
	{
		
	}

	@Override
	public String getMD()
	{
		return null;
	}

	@Override
	public int getType()
	{
		return 0;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		try 
		{
			super.onDraw(canvas);

			// Borders are drawn only in show type 0; changes to the border flags show up on the
			// next draw.
			if(_showType == 0)
			{
				if(_paint != null)
				{
					if(_isShowBorderLeft)
						canvas.drawLine(0, 0, 0, getHeight(),_paint);//left
					
					if(_isShowBorderTop)
						canvas.drawLine(0, 0, getWidth(), 0, _paint);//top
					
					// The right and bottom lines sit at width-1 and height-1 so they land on the
					// last pixel column and row inside the view.
					if(_isShowBorderRight)
						canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(),_paint);//right
					
					if(_isShowBorderBottom)
						canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1,_paint);//bottom
				}
			}
		}
		catch (Exception ex){}
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			// Only CheckBox clicks are handled. The first entry whose text equals the box's label
			// supplies the event number, and nothing is sent when no listener is set.
			if(v == null || _edlist == null || !(v instanceof CheckBox))
				return;
			
			CheckBox rb = (CheckBox)v;
			
			for(int i=0;i < _edlist.size();i++)
			{
				if(_edlist.get(i) == null)
					continue;
				
				if(rb.getText().equals(_edlist.get(i).txt))
				{
					if(_listener != null)
						_listener.onLCheckBoxClick(v,_edlist.get(i).eventValue);
					
					break;
				}
			}
		}
		catch(Exception ex){}
	}
	
	/**
	 * Links one box's label to the value used by getValue and setValue, and to the number passed
	 * to the listener.
	 */
	class eventData
	{
		public String txt;
		public String value;
		public int eventValue;
	}
}

/*
 * Lays out a labelled single-choice field: a title TextView, a divider image, and a RadioGroup
 * body that fills the remaining width. addRadio creates each RadioButton and records its label,
 * string value and event number in _edlist. Every lookup joins buttons to those records by
 * comparing the button's text. getValue and setValue translate between the checked button and its
 * value, and onClick reports the event number of the clicked button. onDraw paints a thin border
 * whose sides can be toggled, and views added from outside are redirected into the body group.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.UIManager;

import java.util.ArrayList;

/**
 * 单选按钮
 * */
public class LRadioView extends LinearLayout implements ILBorderView, ILView, View.OnClickListener
{
	/**
	 * Also guards addRadio; OnDestroy sets it to null.
	 */
	private Context _context					= null;
	
	private TextView _title_tv 					= null; 
	private ImageView _split_border				= null;
	/**
	 * Holds the choices. The addView overrides compare children against this reference to decide
	 * where each child goes.
	 */
	private RadioGroup _body_rg					= null;
	
	/**
	 * Read only once, in init, to color the border paint.
	 */
	private String _borderColor					= "#bfbfbf";	
	private boolean _isShowBorderLeft			= true;
	private boolean _isShowBorderTop			= true;
	private boolean _isShowBorderRight			= true;
	private boolean _isShowBorderBottom			= true;	
	private int _titleTextColor				    = Color.BLACK;
	private int _titleWidth						= 0;
	/**
	 * 0 gives the title a background drawable. 1 and 2 clear it and hide the divider, with
	 * right-aligned or centered title text. Only 0 and 2 draw the border.
	 */
	private int _showType						= 0;	
	
	private boolean _enabled					= true;
	
	private OnLRadioClickListener _listener		= null;
	
	/**
	 * One record per successful addRadio call, in the order added; null until the first radio is
	 * added.
	 */
	private ArrayList<eventData> _edlist		= null;
	
	private float _density						= 1.0f;
	private Paint _paint						= null;
	
	public LRadioView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		_context = context;
		init();
	}
	
	public LRadioView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_context = context;
		init();
	}
	
	public LRadioView(Context context) 
	{
		super(context);
		_context = context;
		init();
	}
	
	@Override
	public void OnDestroy()
	{
		// Passing false only detaches this view as click listener from the compound buttons, and
		// it runs before the body group reference is cleared.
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
		if(_edlist == null) return null;
		
		if(_body_rg != null)
		{
			// Takes the first checked compound button, then returns the value of the first record
			// whose label equals its text. Returns null if no radio was ever added, none is
			// checked, or the checked button has no record, such as a child added through addView.
			for(int i = 0; i < _body_rg.getChildCount(); i++)
			{
				if(_body_rg.getChildAt(i) != null && _body_rg.getChildAt(i) instanceof CompoundButton && ((CompoundButton)_body_rg.getChildAt(i)).isChecked())
				{
					int j = 0;
					for(; j < _edlist.size(); j++)
					{
						if(((CompoundButton)_body_rg.getChildAt(i)).getText().equals(_edlist.get(j).txt))
						{
							return _edlist.get(j).value;
						}
					}
					
					break;
				}
			}
		}
		
		return null;
	}
	
	@Override
    public void setValue(String value)
    {
    	try
    	{
    		if(_body_rg != null)
    		{
	    		// A null or empty value passes -1 to check instead of looking up a record.
	    		if(value != null && !"".equals(value))
	    		{
	    			if(_edlist != null)
	    			{
		    			// Finds the first record with this value, then checks the first button
		    			// labelled with that record's text; with no matching record nothing
		    			// changes.
		    			for(int i = 0; i < _edlist.size(); i++)
		    			{
		    				if(value.equals(_edlist.get(i).value))
		    				{
		    					for(int j = 0; j < _body_rg.getChildCount(); j++)
		    					{
		    						if(_body_rg.getChildAt(j) != null && _body_rg.getChildAt(j) instanceof CompoundButton && ((CompoundButton)_body_rg.getChildAt(j)).getText().equals(_edlist.get(i).txt))
		    						{
		    							_body_rg.check(_body_rg.getChildAt(j).getId());
		    							break;
		    						}
		    					}
		    					break;
		    				}
		    			}
	    			}
	    		}
	    		else
	    		{
	    			_body_rg.check(-1);
	    		}
    		}
    	}
    	catch(Exception e)
    	{}
    }
    
    @Override
    public void setMD(String value)
    {
    }
    
    @Override
    public String getMD()
    {
    	return null;
    }

    public void setBodyTextSize(float textSize)
    {}
    
    public void setBodyTextColor(int textColor)
    {}
    
    public void setTitleTextColor(int textColor)
    {
    	_titleTextColor = textColor;
    	if(_title_tv != null)
    	{
    		_title_tv.setTextColor(textColor);
    	}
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
    
    public void setTitleTextSize(float textSize)
    {
    	if(_title_tv != null)
    	{
    		_title_tv.setTextSize(textSize);
    	}
    }
    
    public void setBodyGravity(int gravity)
    {}
    
    public void setTitleVisible(int visible)
    {
    	if(_title_tv != null)
    	{
    		_title_tv.setVisibility(visible);
    	}
    	
    	if(_split_border != null)
    	{
    		_split_border.setVisibility(visible);
    	}
    }
    
    @Override
    public void setMinimumHeight(int minHeight)
    {
    	// Takes dp: 40 at density 3.0 becomes a 120 px minimum.
    	super.setMinimumHeight((int)(minHeight * _density));
    }

    public void setTitleWidth(int width)
    {
    	try
    	{
	    	// Width is in dp: 100 at density 2.0 gives a 200 px title, replacing the 129 dp
	    	// default set in init. The margins set here are 1 px, not scaled as in init.
	    	_titleWidth = (int)(width * _density);
	    	if(_title_tv != null)
	    	{
	    		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(_titleWidth, ViewGroup.LayoutParams.MATCH_PARENT);
	    		if(p != null) p.setMargins(1, 1, 0, 1);
	    		_title_tv.setLayoutParams(p);
	    	}
    	}
    	catch(Exception e)
    	{}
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
	    	// Values other than 0, 1 and 2 are stored but change no views, and onDraw draws no
	    	// border for them.
	    	_showType = type;
	    	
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
	    			_title_tv.setBackgroundDrawable(null);
	    			_title_tv.setGravity(Gravity.RIGHT);
	    		}
	    		
	    		if(_split_border != null)
	    		{
	    			_split_border.setVisibility(View.GONE);
	    		}
	    	}
	    	else if(2 == _showType)
	    	{
	    		if(_title_tv != null)
	    		{
	    			_title_tv.setBackgroundDrawable(null);
	    			_title_tv.setGravity(Gravity.CENTER);
	    		}
	    		
	    		if(_split_border != null)
	    		{
	    			_split_border.setVisibility(View.GONE);
	    		}
	    	}
    	}
    	catch(Exception e)
    	{}
    }
    
    @Override
    public int getType()
    {
    	return 0;
    }
    
    @Override
    public void setEnabled(boolean b)
    {
    	// Only the body group and its direct children are switched; the title is not, and
    	// super.setEnabled is not called.
    	if(_body_rg != null)
    	{
    		_body_rg.setEnabled(b);
    		
    		for(int i = 0; i < _body_rg.getChildCount(); i++)
    		{
    			_body_rg.getChildAt(i).setEnabled(b);
    		}
    	}
    }
    
    public void setBorderVisibility(boolean left, boolean top, boolean right, boolean bottom)
    {
    	_isShowBorderLeft = left;
    	_isShowBorderTop = top;
    	_isShowBorderRight = right;
    	_isShowBorderBottom = bottom;
    }
    
    //---------------------------------------------------------------------------
    public void addRadio(String text, String value, int event)
    {
    	try
    	{
	    	// Nothing is added before init has built the body group, after OnDestroy, or for an
	    	// empty label.
	    	if(_context == null) return;
	    	
	    	if(_body_rg == null) return;
	    	
	    	if(text == null || "".equals(text)) return;
	    	
	    	RadioButton rb = new RadioButton(_context);
	    	if(rb == null) return;
	    	
    		// The record is built first but appended to _edlist only after the button is in the
    		// group. An exception while adding therefore leaves no record without a button.
    		eventData ed = new eventData();
    		ed.eventValue = event;
    		ed.value = value;
    		ed.txt = text;
	    	
	    	// The label is the key that links this button to its record, so with repeated labels
	    	// every lookup by text lands on the first of them.
	    	rb.setText(text);
			rb.setTextColor(Color.parseColor("#000000"));
			// Clicks come back to onClick, which maps the label to the event number.
			rb.setOnClickListener(this);
			
			_body_rg.setGravity(Gravity.CENTER_VERTICAL);
			_body_rg.addView(rb, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			if(_edlist == null) _edlist = new ArrayList<eventData>();
			_edlist.add(ed);
    	}
    	catch(Exception e)
    	{}
    }
    
    public void setOnLRadioClickListener(OnLRadioClickListener l)
    {
    	_listener = l;
    }
    
    //-------------------------------------
    /*LRadioView该布局初始化方法
     * */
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
	    	_titleWidth = (int)(129 * _density);
	    	
	    	if(_context == null) return;
	    	

	    	// LinearLayout skips onDraw by default; clearing this flag lets the border lines be
	    	// painted.
	    	super.setWillNotDraw(false);
	    	super.setOrientation(LinearLayout.HORIZONTAL);
	
	    	/*两个控件中间添加分隔
	    	 * */
	    	_title_tv = new TextView(_context);
	    	if(_title_tv != null)
	    	{
	    		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(_titleWidth, ViewGroup.LayoutParams.MATCH_PARENT);
	    		if(p != null) p.setMargins((int)(1 * _density), (int)(1 * _density), 0, (int)(1 * _density));
	    		
	    		// _showType is still 0 during construction, so the title always starts with the
	    		// background drawable and centered text.
	    		if(_showType == 0)
	    		{
	    			_title_tv.setBackgroundResource(R.drawable.ltextview_background);
	    			_title_tv.setGravity(Gravity.CENTER);
	    		}
	    		_title_tv.setText("标题");
	    		_title_tv.setTextColor(_titleTextColor);	
				_title_tv.setTextSize(UIManager.getInstance().FontSize17);
	    		super.addView(_title_tv, p);
	    	}

	    	
	    	_split_border = new ImageView(_context);
	    	if(_split_border != null)
	    	{
	    		if(1 == _showType) _split_border.setVisibility(View.GONE);
	    		_split_border.setScaleType(ImageView.ScaleType.FIT_XY);
	    		_split_border.setImageResource(R.drawable.ltextview_border);
	    		super.addView(_split_border, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    	}
	    	
	    	
	    	_body_rg = new RadioGroup(_context);
	    	if(_body_rg == null) return;
	    	
	    	_body_rg.setOrientation(LinearLayout.HORIZONTAL);
	    	
	    	// Zero width with weight 1 makes the body take all width left after the title and
	    	// divider.
	    	LinearLayout.LayoutParams p = new LinearLayout.LayoutParams( 0 , ViewGroup.LayoutParams.MATCH_PARENT);
	    	if(p != null) p.weight = 1;
	    	// This call reaches the overridden addView(child, index, params), which recognises
	    	// _body_rg and passes it to the LinearLayout instead of into itself.
	    	super.addView(_body_rg, p);
    	}
    	catch(Exception e)
    	{}
    }
    
    //事件的注册
    private void regEvent(boolean b)
    {
    	//将按钮取消事件
    	if(_body_rg == null || _body_rg.getChildCount() <= 0) return;
    	
    	// With b true, each compound button gets this view back as its click listener after the
    	// old one is removed; with false, the listener is only removed.
    	for(int i = 0; i < _body_rg.getChildCount(); i++)
    	{
    		if(_body_rg.getChildAt(i) == null || !(_body_rg.getChildAt(i) instanceof CompoundButton)) continue;
    		
    		_body_rg.getChildAt(i).setOnClickListener(null);
    		//重新注册事件
    		if(b) _body_rg.getChildAt(i).setOnClickListener(this);
    	}
    }
//---------------------------------------------------------------------
    @Override
    public void addView(View child)
    {
    	// Any child that is not one of the three built-in parts goes into the body group, so views
    	// added by callers or from layout XML line up with the radios.
    	if(_body_rg != null && child != _body_rg && child != _title_tv && child != _split_border)
    	{
    		_body_rg.addView(child);
    	}
    	else
    	{
    		super.addView(child);
    	}
    }
    
    @Override
    public void addView(View child, int index)
    {
    	if(_body_rg != null && child != _body_rg && child != _title_tv && child != _split_border)
    	{
    		_body_rg.addView(child, index);
    	}
    	else
    	{
    		super.addView(child, index);
    	}
    }
    
    @Override
    public void addView(View child, int width, int height)
    {
    	if(_body_rg != null && child != _body_rg && child != _title_tv && child != _split_border)
    	{
    		_body_rg.addView(child, width, height);
    	}
    	else
    	{
    		super.addView(child, width, height);
    	}
    }
    
    @Override
    public void addView(View child, ViewGroup.LayoutParams params)
    {
    	if(_body_rg != null && child != _body_rg && child != _title_tv && child != _split_border)
    	{
    		_body_rg.addView(child, params);
    	}
    	else
    	{
    		super.addView(child, params);
    	}
    }
    
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
    	// init's super.addView(child, params) calls also land here, which is why the three parts
    	// are excluded by identity.
    	if(_body_rg != null && child != _body_rg && child != _title_tv && child != _split_border)
    	{
    		_body_rg.addView(child, index, params);
    	}
    	else
    	{
    		super.addView(child, index, params);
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
    protected void onDraw(Canvas canvas)
    {
    	try
    	{
    		super.onDraw(canvas);
			// Border lines are drawn only for show types 0 and 2, in the single paint color.
			if(_showType == 0 || 2 == _showType)
			{
				if(_paint == null) return;
				
				if(_isShowBorderLeft)
					canvas.drawLine(0, 0, 0, getHeight(), _paint);

				if(_isShowBorderTop)
					canvas.drawLine(0, 0, getWidth(), 0, _paint);

				// The right and bottom lines sit at width-1 and height-1 so they fall on the last
				// pixel inside the view.
				if(_isShowBorderRight)
					canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), _paint);
				
				if(_isShowBorderBottom)
					canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, _paint);
				
			}
    	}
    	catch(Exception e)
    	{}
    }

	@Override
	public void onClick(View v)
	{
		// Clicks are ignored until the first radio has been added.
		if(v == null || _edlist == null) return;
		
		try
		{
			if(v instanceof RadioButton)
			{
				RadioButton rb = (RadioButton)v;
				int i = 0;
				for(; i < _edlist.size(); i++)
				{
					// Matches the clicked button's label to the first record with the same text
					// and hands that record's event number, not its value, to the listener.
					if(_edlist.get(i) == null || !(rb.getText().equals(_edlist.get(i).txt))) continue;
					
					if(_listener != null)
					{
						_listener.onLRadioClick(this, _edlist.get(i).eventValue);
					}
					break;
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
	}
	
	/**
	 * One choice as added: txt is the label used for matching, value is what getValue and setValue
	 * exchange, and eventValue is what onClick reports.
	 */
	class eventData
	{
		public int eventValue;
		public String value;
		public String txt;
	}
}

/*
 * Draws a spinner ring of eight 40-degree arcs split by 5-degree gaps, with one arc in the fore
 * color that moves clockwise to the next slot every _speed frames. onMeasure sizes a centered
 * square from the smaller measured side and applies the colors and stroke width, so setter changes
 * show only after the next measure. onDraw invalidates itself on every frame, so the animation
 * runs for as long as the view keeps being drawn.
 */
package com.quarador.android.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.quarador.android.FrameworkManager;

public class LSpeedRingView extends View 
{
	private Context _context = null;
	private float _density = 1;
	
	private RectF _rect = null;
	private float _strokeWidth = 0;
	
	private Paint _backPaint = null;
	private int _backColor = 0;
	
	private Paint _forePaint = null;
	private int _foreColor = 0;

	private int _diameter = 0;
	/**
	 * Gap in degrees left before each segment, making each arc 45 minus this wide.
	 */
	private int _interval = 5;
	/**
	 * Frame counter, wrapped after a full lap of eight segments.
	 */
	private int _index = 0;
	/**
	 * Highlighted segment from 0 to 7; it starts at -1 so the first frame advances it to 0.
	 */
	private int _currentIndex = -1;
	private int _speed = 0;
	
	public LSpeedRingView(Context context)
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
			
			_speed = 7;
			
	        _rect = new RectF();
	        _strokeWidth = 6 * _density;

	        _backPaint = new Paint();
	        _backColor = Color.parseColor("#e5e5e5");
	        
	        _forePaint = new Paint();
	        _foreColor = Color.parseColor("#7ecbff");
		}
		catch(Exception e){}
	}
	
	private void initTextPaint()
	{
		try 
		{
			// Square side of the smaller dimension, inset by the full stroke width; at density 1,
			// a 200 by 100 view gives a box from (56, 6) to (144, 94).
			_diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
			
			if(_rect != null)
			{
				_rect.left = (getMeasuredWidth() /2) - (_diameter / 2) + _strokeWidth;
				_rect.top = (getMeasuredHeight() /2) - (_diameter / 2) + _strokeWidth;
				_rect.right = (getMeasuredWidth() /2) + (_diameter / 2) - _strokeWidth;
				_rect.bottom = (getMeasuredHeight() /2) + (_diameter / 2) - _strokeWidth;
			}
			
			if(_backPaint != null)
			{
				_backPaint.setColor(_backColor);
		        _backPaint.setAntiAlias(true); 
		        _backPaint.setStyle(Paint.Style.STROKE);
		        _backPaint.setStrokeWidth(_strokeWidth);
			}
			
			if(_forePaint != null)
			{
				_forePaint.setColor(_foreColor);
		        _forePaint.setAntiAlias(true); 
		        _forePaint.setStyle(Paint.Style.STROKE);
		        _forePaint.setStrokeWidth(_strokeWidth);
			}
		}
		catch(Exception e){}
	}

	/**
	 * Keeps the divisor of the modulo in onDraw at least 1.
	 */
	public void setSpeed(int speed)
	{
		if(speed <= 0)
			_speed = 1;
		else
			_speed = speed;
	}
	
	/**
	 * Value is scaled by density; the box and paints use it only after the next measure.
	 */
	public void setLineHeight(float value)
	{
		_strokeWidth = _density * value;
	}
	
	public void setLineBackColor(int color)
	{
		_backColor = color;
	}
	
	public void setLineForeColor(int color)
	{
		_foreColor = color;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {  
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
        initTextPaint(); 
    }
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		try
		{
	        super.onDraw(canvas);
	        
	        if(_index >= (_speed * 8))
	        	_index = 0;
	        
	        if(7 <= _currentIndex)
	        	_currentIndex = -1;
	        
	        if(canvas != null && _rect != null)
	        {
	        	if(_backPaint != null)
	        	{
	        		for(int i=0;i<8;i++)
			    		canvas.drawArc(_rect, i * 45 + _interval, 45 - _interval, false, _backPaint); 
	        	}
	        
	        	// With speed 7, frames 0, 7, 14 up to 49 each advance the segment, so each segment
	        	// stays lit for seven frames.
	        	if(_index % _speed == 0)
	        		_currentIndex ++;
	        
	        	if(_forePaint != null)
	        	{
	        		canvas.drawArc(_rect, _currentIndex * 45 + _interval, 45 - _interval, false, _forePaint); 
	        	}
	        }
	        
	        _index ++;
	        
	        // Requested unconditionally, so drawing never stops on its own.
	        invalidate();
        }
		catch(Exception e){} 
	}
}

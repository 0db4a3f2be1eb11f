/*
 * Paints a circle, filled unless setPaintStyle changes it, centered in a LinearLayout and sized to
 * fit the shorter measured side. Color and stroke width are kept in fields and pushed into the
 * Paint by refreshPaint, which also recomputes the radius. refreshPaint runs after each measure
 * and each color or stroke change, and the circle is drawn only while type is 0.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.quarador.android.FrameworkManager;

/**
 * 圆
 */
public class LRoundView extends LinearLayout
{
	private Context context		= null;
	private float density		= 1.0f;
	private int type			= 0; 
	private int color			= Color.GRAY;
	private Paint paint			= null;
	
	private float radius		= 0.0f;
	private float strokeWidth	= 1;

	public LRoundView(Context context) 
    { 
        super(context); 
        this.context = null;
        init(); 
    } 
  
    private void init() 
    {
    	try
    	{
	    	density = FrameworkManager.getInstance().getDensity();
	        super.setBackgroundColor(Color.TRANSPARENT); 
	        // Default stroke is 1 dp, converted to pixels.
	        strokeWidth = 1 * density;
	        // 绘图工具类 
	        paint = new Paint(); 
	        if(paint != null)
	        {
		        // 反锯齿 
		        paint.setAntiAlias(true); 
		        // 填充样式 
		        paint.setStyle(Paint.Style.FILL); 
	        }
    	}
    	catch(Exception e){}
    }
  
    //刷新画笔
    private void refreshPaint()
    {
    	try
    	{
	    	//半径等于较短边的一半减去宽度的一半 
	    	radius = Math.min(getMeasuredHeight(), getMeasuredWidth() )/2 - strokeWidth/2; 
	    	//画笔宽度和颜色 
	    	if(paint != null) 
	    	{
	    		paint.setStrokeWidth(strokeWidth);
	    		paint.setColor(color);
	    	}
    	}
    	catch(Exception e)
    	{}
    }
    
    public void OnDestroy()
    {
    	context = null;
    	paint = null;
    }
    
    //宽度
    public void setStrokeWidth(float size)
    {
    	// Size is in dp: 3 at density 2.0 gives a 6 px stroke.
    	strokeWidth = density * size;
    	refreshPaint();
    }
  
    //样式
    public void setPaintStyle(Paint.Style style)
    {
    	if(paint != null) paint.setStyle(style);
    }
    
    public void setType(int t)
    {
    	type = t;
    }
    //颜色
    public void setColor(int color)
    {
    	this.color = color;
    	refreshPaint();
    }
    
    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    { 
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
        refreshPaint(); 
    }

	@Override 
	public void setBackgroundColor(int color) 
	{ 
	    // Overridden to recolor the circle rather than the view background, which stays
	    // transparent from init.
	    this.color = color;
	    refreshPaint(); 
	} 

	@Override 
    protected void onDraw(Canvas canvas) 
    { 
		try
		{
			if(paint != null && canvas != null)
			{
				if(type == 0)//圆
				{
					// Children are drawn after onDraw, so they appear above the circle.
					canvas.drawCircle(getWidth()/2, getHeight()/2, radius, paint); 
				}
			}
			super.onDraw(canvas); 		
		}
		catch(Exception e)
		{}
    } 
}

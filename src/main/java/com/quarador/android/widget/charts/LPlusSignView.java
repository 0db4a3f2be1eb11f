/*
 * Draws a plus sign made of two filled bars, optionally rotated about the view centre. layoutBars
 * runs on each measure and places both bars in the largest centred square. onDraw rotates the
 * canvas and fills the bars. Colour and stroke width reach the drawing only at the next measure;
 * the rotation is read on every draw.
 */
package com.quarador.android.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.quarador.android.FrameworkManager;

public class LPlusSignView extends View
{
    private Context context = null;
    /**
     * Density factor applied to the default and to any stroke width that is set.
     */
    private float density = 1.0F;
    
    private Paint paint = null;

    /**
     * 横向矩形和纵向矩形
     * 即用来绘制加号
     * 
     */
    private Rect horizontalRect = null;
    private Rect verticalRect = null;
    
    
    private int color = 0;
    
    private float strokeWidth = 0;
    /**
     * Degrees read on each draw; changing it does not request a redraw by itself.
     */
    private float rotateDegrees = 0;
    
    /**
     * View centre, filled in by layoutBars from integer halves of the measured size and used as
     * the rotation pivot.
     */
    private float centerX = 0;
    private float centerY = 0;
    
    public LPlusSignView(Context context)
    {
        super(context);
        this.context = context;
        
        this.init();
    }
    
    
    /**
     * Creates the fill paint and both rectangles and sets the default colour and a 3-unit bar
     * thickness scaled by density. Exceptions are swallowed.
     */
    private void init()
    {
        try
        {
            this.density = FrameworkManager.getInstance().getDensity();
            
            this.paint = new Paint();
            if(this.paint != null)
            {
                this.paint.setAntiAlias(true);
                this.paint.setStyle(Paint.Style.FILL);
            }
            
            this.horizontalRect = new Rect();
            this.verticalRect = new Rect();
            
            this.color = Color.parseColor("#8e8e8e");
            this.strokeWidth = density * 3;
        }
        catch(Exception e)
        {
            
        }
    }
    
    
    /**
     * 计算两个矩形的位置
     * 
     */
    private void layoutBars()
    {
        // Each bar is as long as the smaller side and as thick as the stroke width. Example:
        // 100x60 with stroke 6 gives radius 30 and centre (50, 30). The horizontal bar spans
        // 20..80 by 27..33, and the vertical bar spans 47..53 by 0..60.
        try
        {
            int radius = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;

            this.centerX = getMeasuredWidth() / 2;
            this.centerY = getMeasuredHeight() / 2;
            
            if(this.paint != null)
            {
                // Colour is copied into the paint only here, so setColor shows after the next
                // measure.
                this.paint.setColor(this.color);
                this.paint.setStrokeWidth(this.strokeWidth);
            }
            
            if(this.horizontalRect != null)
            {
                this.horizontalRect.left = (int)(this.centerX - radius);
                this.horizontalRect.top = (int)(this.centerY - this.strokeWidth / 2);
                this.horizontalRect.right = (int)(this.centerX + radius);
                this.horizontalRect.bottom = (int)(this.centerY + this.strokeWidth / 2);
            }
            
            if(this.verticalRect != null)
            {
                this.verticalRect.left = (int)(this.centerX - this.strokeWidth / 2);
                this.verticalRect.top = (int)(this.centerY - radius);
                this.verticalRect.right = (int)(this.centerX + this.strokeWidth / 2);
                this.verticalRect.bottom = (int)(this.centerY + radius);
            }
        }
        catch(Exception e)
        {
            
        }
    }
    
    
    
    /**
     * Rotation in degrees about the centre; call invalidate to see the change.
     */
    public void setRotateDegrees(float rotateDegrees)
    {
        this.rotateDegrees = rotateDegrees;
    }
    
    
    /**
     * Stored only; it reaches the paint in layoutBars.
     */
    public void setColor(int color)
    {
        this.color = color;
    }
    
    
    public void setStrokeWidth(float strokeWidth)
    {
        // Scaled to pixels by density, e.g. 2 at density 3 becomes 6 px of bar thickness after the
        // next measure.
        this.strokeWidth = density * strokeWidth;
    }
    
    
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)  
    {  
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
        
        // Lays out the bars after super.onMeasure so the measured size is available.
        this.layoutBars();
    }  
    

    @Override
    protected void onDraw(Canvas canvas)
    {
        try
        {
            if(canvas != null)
            {
                super.onDraw(canvas);
                
                /**
                 * 设置转动角度
                 * 以被绘制view的宽度和高度的一半
                 * 即转动的中心
                 * 
                 */
                canvas.rotate(this.rotateDegrees, this.centerX, this.centerY);
                
                // The bars are drawn in the rotated canvas, so 45 degrees turns the plus into an
                // x.
                if(this.paint != null)
                {
                    if(this.horizontalRect != null)
                    {
                        canvas.drawRect(this.horizontalRect, this.paint);
                    }
                    
                    if(this.verticalRect != null)
                    {
                        canvas.drawRect(this.verticalRect, this.paint);
                    }
                }
            }
        }
        catch(Exception e)
        {
            
        }
    }
    
    
}

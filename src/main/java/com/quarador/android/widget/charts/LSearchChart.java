/*
 * Draws a magnifier icon: a circle in the top-left five-sixths of the view and a handle line from
 * the bottom-right corner toward the circle's edge. initPaint, run on each measure, sizes the
 * circle's rectangle and rebuilds the handle path. onDraw strokes the oval and then the path with
 * the same paint.
 */
package com.quarador.android.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.quarador.android.FrameworkManager;

/**
 * 搜索图表
 *
 */
public class LSearchChart extends View
{
    private Context _context = null;
    private float _density = 1.0F;
    
    /**
     * 画笔，绘制搜索圆圈及手柄线
     */
    private Paint _paint = null;
    
    private Path _path = null;
    
    /**
     * Bounds of the lens circle, set on each measure.
     */
    private RectF _rect = null;
    
    /**
     * Stroke width in pixels, used to inset the circle and the handle end by half its value.
     */
    private float _strokewidth = 0.0F;
    
    private float _radiuX = 0.0F;
    private float _radiuY = 0.0F;

    public LSearchChart(Context context)
    {
        super(context);
        this._context = context;
        
        this.init();
    }
    
    
    /**
     * Sets a stroke of 2 units scaled by density and creates the paint, path and rectangle.
     * Exceptions are swallowed.
     */
    private void init()
    {
        try
        {
            this._density = FrameworkManager.getInstance().getDensity();
            this._strokewidth = 2.0f * this._density;
            
            this._paint = new Paint();
            if(this._paint != null)
            {
                this._paint.setAntiAlias(true);
                this._paint.setStyle(Paint.Style.STROKE);
                this._paint.setStrokeWidth(this._strokewidth);
                this._paint.setColor(Color.parseColor("#239ff4"));
            }
            
            this._path = new Path();
            this._rect = new RectF();
        }
        catch(Exception e)
        {
            
        }
    }


    /**
     * Derives the lens and handle geometry from the measured size; it runs only from onMeasure.
     */
    private void initPaint()
    {
        try
        {
            this._radiuX = getMeasuredWidth() / 2;
            this._radiuY = getMeasuredHeight() / 2;
            
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            
            // Integer division first, e.g. 60 / 6 * 5 = 50, so the lens takes five-sixths of each
            // side.
            int viewWidth = (int)(measuredWidth / 6) * 5;
            int viewHeight = (int)(measuredHeight / 6) * 5;
            
            if(this._rect != null)
            {
                // Inset by half the stroke so the lens outline stays inside its area, e.g. 1..49
                // for stroke 2 and side 60.
                this._rect.set(this._strokewidth / 2, this._strokewidth / 2, viewWidth - this._strokewidth / 2, viewHeight - this._strokewidth / 2);
            }
            
            if(this._path != null)
            {
                // 45度方向上圆圈边缘的偏移量，手柄线从该点连到右下角
                float lineLength = (float)(Math.min(this._rect.centerX(), this._rect.centerY()) * Math.sin(Math.PI / 4) - this._strokewidth / 2);
                
                this._path.reset();
                // The handle starts at the bottom-right corner, inset by half the stroke.
                this._path.moveTo(getMeasuredWidth() - this._strokewidth / 2, getMeasuredHeight() - this._strokewidth / 2);
                // Example: side 60, stroke 2, centre 25 gives offset 25 * 0.7071 - 1 = 16.68, so
                // the handle ends at (41.68, 41.68).
                this._path.lineTo(this._rect.centerX() + lineLength, this._rect.centerY() + lineLength);
            }
        }
        catch(Exception e)
        {
            
        }
    }
    
    
    /**
     * 设置线宽
     * @param strokeWidth 线宽
     */
    public void setStrokeWidth(float strokeWidth)
    {
        // Updates the paint at once, but the lens inset and handle length change only after the
        // next measure.
        this._strokewidth = this._density * strokeWidth;
        
        if(this._paint != null)
        {
            this._paint.setStrokeWidth(this._density * strokeWidth);
        }
    }
    
    
    /**
     * 设置搜索图颜色
     * @param color 颜色值
     */
    public void setColor(int color)
    {
        // Changes the paint only; call invalidate to see the new colour.
        if(this._paint != null)
        {
            this._paint.setColor(color);
        }
    }
    
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.initPaint();
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        try
        {
            super.onDraw(canvas);
            
            if(this._paint != null)
            {
                if(this._rect != null)
                {
                    // The lens is drawn as an oval, so it is a circle only when the view is
                    // square.
                    canvas.drawOval(this._rect, this._paint);
                }
                if(this._path != null)
                {
                    canvas.drawPath(this._path, this._paint);
                }
            }
        }
        catch(Exception e)
        {
            
        }
    }
    
    
}

/*
 * Draws a scan frame: an L-shaped bracket at each of the four corners and a horizontal line across
 * the middle, in a single stroked path. The path is rebuilt on each measure from the measured
 * size, stroke width and bracket length, and onDraw only strokes it. Setters for width and length
 * affect the geometry only from the next measure.
 */
package com.quarador.android.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.quarador.android.FrameworkManager;

/**
 * 扫描框图表
 *
 */
public class LScanChart extends View
{
    private Context _context = null;
    private float _density = 1.0F;
    
    /**
     * 画笔，绘制图表四角边框及中间横线
     */
    private Paint _paint = null;
    
    private Path _path = null;
    
    /**
     * Stroke width in pixels. It insets the path by half its value and limits the bracket length.
     */
    private float _strokewidth = 0.0F;
    
    private float _radiuX = 0.0F;
    /**
     * Half the measured height, where the middle line is drawn.
     */
    private float _radiuY = 0.0F;
    
    private float _lineLength = 0.0F;
    /**
     * The configured bracket length. initPaint shrinks a working copy of it, so this value is kept
     * to start each measure afresh.
     */
    private float _baseLineLength = 0.0F;

    public LScanChart(Context context)
    {
        super(context);
        this._context = context;
        
        this.init();
    }
    
    /**
     * Sets a stroke of 1.6 units and a bracket of 6 units, both scaled by density, e.g. 3.2 px and
     * 12 px at density 2. Exceptions are swallowed.
     */
    private void init()
    {
        try
        {
            this._density = FrameworkManager.getInstance().getDensity();
            this._strokewidth = 1.6f * this._density;
            
            this._paint = new Paint();
            if(this._paint != null)
            {
                this._paint.setAntiAlias(true);
                this._paint.setStyle(Paint.Style.STROKE);
                this._paint.setStrokeWidth(this._strokewidth);
                this._paint.setColor(Color.parseColor("#239ff4"));
            }
            
            this._path = new Path();
            this._lineLength = 6 * this._density;
            this._baseLineLength = this._lineLength;
        }
        catch(Exception e)
        {
            
        }
    }
    
    
    /**
     * Rebuilds the bracket-and-line path from the measured size; it runs only from onMeasure.
     */
    private void initPaint()
    {
        try
        {
            // With a stroke width of zero or less, the path is not rebuilt.
            if(0 < this._strokewidth)
            {
                this._radiuX = getMeasuredWidth() / 2;
                this._radiuY = getMeasuredHeight() / 2;
                
                // Integer, so minw / 2 below also truncates, e.g. 31 gives 15.
                int minw = Math.min(getMeasuredWidth(), getMeasuredHeight());
                // Shrinks the bracket length so the brackets fit in half the smaller side. Example
                // at density 2: stroke 3.2, line 12, smaller side 30; 15 < 18.4, so the line
                // becomes 15 - 6.4 = 8.6. Each measure starts again from the configured length.
                this._lineLength = this._baseLineLength;
                if(minw / 2 < this._lineLength + this._strokewidth * 2)
                {
                    this._lineLength = (minw / 2) - this._strokewidth * 2;
                }
                
                // If the shrunk length is zero or negative, the path is left as it was, including
                // its middle line.
                if(0 < this._lineLength)
                {
                    if(this._path != null)
                    {
                        // Clears the previous measure's geometry, because moveTo and lineTo append
                        // to the path.
                        this._path.reset();
                        // Top-left bracket: down the left edge from lineLength to the corner, then
                        // along the top to lineLength. The half-stroke offset keeps the stroke
                        // inside the view.
                        this._path.moveTo(this._strokewidth / 2, this._lineLength);
                        this._path.lineTo(this._strokewidth / 2, this._strokewidth / 2);
                        this._path.lineTo(this._lineLength, this._strokewidth / 2);
                        
                        // Top-right bracket, mirrored against the measured width.
                        this._path.moveTo(getMeasuredWidth() - this._lineLength, this._strokewidth / 2);
                        this._path.lineTo(getMeasuredWidth() - this._strokewidth / 2, this._strokewidth / 2);
                        this._path.lineTo(getMeasuredWidth() - this._strokewidth / 2, this._lineLength);

                        // Bottom-right bracket, mirrored in both directions.
                        this._path.moveTo(getMeasuredWidth() - this._strokewidth / 2, getMeasuredHeight() - this._lineLength);
                        this._path.lineTo(getMeasuredWidth() - this._strokewidth / 2, getMeasuredHeight() - this._strokewidth / 2);
                        this._path.lineTo(getMeasuredWidth() - this._lineLength, getMeasuredHeight() - this._strokewidth / 2);
                        
                        // Bottom-left bracket, mirrored against the measured height.
                        this._path.moveTo(this._lineLength, getMeasuredHeight() - this._strokewidth / 2);
                        this._path.lineTo(this._strokewidth / 2, getMeasuredHeight() - this._strokewidth / 2);
                        this._path.lineTo(this._strokewidth / 2, getMeasuredHeight() - this._lineLength);
                        
                        // Middle line spanning the full width at half the height.
                        this._path.moveTo(this._strokewidth / 2, this._radiuY);
                        this._path.lineTo(getMeasuredWidth() - this._strokewidth / 2, this._radiuY);
                    }
                }
            }
        }
        catch(Exception e)
        {
            
        }
    }

    
    /**
     * 设置扫描图的线条长度
     * @param lineLength 线条长度
     */
    public void setLineLength(float lineLength)
    {
        // Taken as pixels without density scaling, unlike the stroke width. It changes the
        // brackets only at the next measure.
        this._lineLength = lineLength;
        this._baseLineLength = lineLength;
    }
    
    
    /**
     * 设置线宽
     * @param strokeWidth 线宽
     */
    public void setStrokeWidth(float strokeWidth)
    {
        // Updates the paint at once, but the path insets and bracket shrinking use the new width
        // only after the next measure.
        this._strokewidth = this._density * strokeWidth;
        
        if(this._paint != null)
        {
            this._paint.setStrokeWidth(this._density * strokeWidth);
        }
    }
    
    
    /**
     * 设置扫描图颜色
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
            
            if(this._paint != null && this._path != null)
            {
                // Strokes the path built during the last measure.
                canvas.drawPath(this._path, this._paint);
            }
        }
        catch(Exception e)
        {
            
        }
    }
    
    
}

/*
 * Draws a horizontal progress bar: a full-width rounded background with a rounded foreground over
 * it, whose width is the progress value taken as a percentage of the view width. onDraw builds
 * both shapes each time from the current size, corner radii and colours, reusing one rectangle and
 * one path. Only setProgress requests a redraw; the colour and radius setters just store values.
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

public class LProgressView extends View
{
    private Context _context = null;
    private float _density = 1.0F;

    
    private Paint _paint = null;
    private Path _path = null;
    
    /**
     * One density unit in pixels, used to inset the shapes by half its value and set on the paint
     * on each measure.
     */
    private float _strokeWidth = 0.0F;
    
    
    /**
     * 进度条的背景色
     * 后景色及进度条的前景色
     */
    private int _backColor = 0;
    /**
     * Foreground colour; _backColor is the track colour and is unrelated to the View background.
     */
    private int _color = 0;
    
    
    /**
     * Reused for both the track and the fill within each draw.
     */
    private RectF _rect = null;
    
    /**
     * Corner radii in pixels, since every setter multiplies by density.
     */
    private float _radiusLeftTop = 0.0F;
    private float _radiusTopRight = 0.0F;
    private float _radiusRightBottom = 0.0F;
    private float _radiusLeftBottom = 0.0F;

    /**
     * 进度条的值，即宽度
     * 取值范围为：0 - 100
     */
    private int _progress = 0;
    
    
    public LProgressView(Context context)
    {
        super(context);
        this.init();
    }
    
    
    private void init()
    {
        try
        {
            // Calls super because the overridden setBackgroundColor below only stores the track
            // colour. This makes the View's own background transparent.
            super.setBackgroundColor(Color.TRANSPARENT);
            
            this._backColor = Color.rgb(248, 248, 248);
            this._color = Color.rgb(107, 207, 83);
            
            this._density = FrameworkManager.getInstance().getDensity();
            this._strokeWidth = 1 * this._density;
            
            this._paint = new Paint();
            if(this._paint != null)
            {
                this._paint.setAntiAlias(true);
                this._paint.setStyle(Paint.Style.FILL);
            }
            
            this._rect = new RectF();
            this._path = new Path();
        }
        catch(Exception e)
        {
            
        }
    }
    
    
    /**
     * Runs on each measure to push the current stroke width into the paint.
     */
    private void initPaint()
    {
        try
        {
            if(this._paint != null)
            {
                this._paint.setStrokeWidth(this._strokeWidth);
            }
        }
        catch(Exception e)
        {
            
        }
    }
    
    
    /**
     * 设置进度条颜色
     * @param color 颜色值
     */
    public void setColor(int color)
    {
        this._color = color;
    }
    
    
    /**
     * 设置进度条背景色
     * @param color 颜色值
     */
    @Override
    public void setBackgroundColor(int color)
    {
        // Overrides the View method to store the track colour. The View background is not changed,
        // and no redraw is requested.
        this._backColor = color;
    }
    
    
    /**
     * 设置进度条的值
     * 取值范围：0 - 100
     * @param progress 进度值
     * 
     * 默认值为0
     */
    public void setProgress(int progress)
    {
        // Redraws only when the value changes. The value is not clamped, so keeping it within
        // 0..100 is up to the caller.
        if(this._progress != progress)
        {
            this._progress = progress;
            this.invalidate();
        }
    }
    
    
    /**
     * 设置四边的圆角
     * @param radius 圆角尺寸
     */
    public void setFilletRadius(float radius)
    {
        // One radius for all four corners, scaled by density, e.g. 4 at density 2 gives 8 px. The
        // new radii show on the next draw.
        this._radiusLeftTop = this._density * radius;
        this._radiusTopRight = this._density * radius;
        this._radiusRightBottom = this._density * radius;
        this._radiusLeftBottom = this._density * radius;
    }
    
    
    /**
     * 设置四边的圆角半径
     * @param leftTop 左上圆角尺寸
     * @param topRight 右上圆角尺寸
     * @param rightBottom 右下圆角尺寸
     * @param leftBottom 左下圆角尺寸
     */
    public void setFilletRadius(float leftTop, float topRight, float rightBottom, float leftBottom)
    {
        // Sets each corner separately, in clockwise order from top-left, each scaled by density.
        this._radiusLeftTop = this._density * leftTop;
        this._radiusTopRight = this._density * topRight;
        this._radiusRightBottom = this._density * rightBottom;
        this._radiusLeftBottom = this._density * leftBottom;
    }
    
    
    /**
     * 设置左上角圆角半径
     * @param leftTop 左上角半径
     */
    public void setFilletRadiusLeftTop(float leftTop)
    {
        this._radiusLeftTop = this._density * leftTop;
    }
    
    
    /**
     * 设置右上角圆角半径
     * @param topRight 右上角半径
     */
    public void setFilletRadiusTopRight(float topRight)
    {
        this._radiusTopRight = this._density * topRight;
    }
    

    /**
     * 设置右下角圆角半径
     * @param rightBottom 右下角半径
     */
    public void setFilletRadiusRightBottom(float rightBottom)
    {
        this._radiusRightBottom = this._density * rightBottom;
    }
    
    
    /**
     * 设置左下角圆角半径
     * @param leftBottom 左下角半径
     */
    public void setFilletRadiusLeftBottom(float leftBottom)
    {
        this._radiusLeftBottom = this._density * leftBottom;
    }
    
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so the paint is ready before drawing.
        this.initPaint();
    }
    
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        try
        {
            super.onDraw(canvas);
            if(this._rect != null)
            {
                // The track fills the view inset by half the stroke width. Example: 300x20 at
                // density 2 gives (1, 1, 299, 19).
                this._rect.set(this._strokeWidth / 2, 
                               this._strokeWidth / 2, 
                               this.getWidth() - this._strokeWidth / 2, 
                               this.getHeight() - this._strokeWidth / 2);
                if(this._path != null)
                {
                    // Reset is required because addRoundRect appends to whatever the path already
                    // holds.
                    this._path.reset();
                    // The array holds x and y radii per corner in the order top-left, top-right,
                    // bottom-right, bottom-left.
                    this._path.addRoundRect(this._rect, new float[]{this._radiusLeftTop, this._radiusLeftTop, 
                                                                    this._radiusTopRight, this._radiusTopRight, 
                                                                    this._radiusRightBottom, this._radiusRightBottom, 
                                                                    this._radiusLeftBottom, this._radiusLeftBottom}, 
                                            Path.Direction.CW);
                    if(this._paint != null)
                    {
                        this._paint.setColor(this._backColor);
                        
                        canvas.drawPath(this._path, this._paint);
                    }
                }

                
                // The right edge is progress percent of the full width in integer arithmetic, e.g.
                // 40 * 300 / 100 = 120. Unlike the track, it is not inset.
                this._rect.set(this._strokeWidth / 2, 
                               this._strokeWidth / 2, 
                               (this._progress * this.getWidth()) / 100, 
                               this.getHeight() - this._strokeWidth / 2);
                
                if(this._path != null)
                {
                    this._path.reset();
                    // The same radii give the fill rounded ends that match the track.
                    this._path.addRoundRect(this._rect, new float[]{this._radiusLeftTop, this._radiusLeftTop, 
                                                                    this._radiusTopRight, this._radiusTopRight, 
                                                                    this._radiusRightBottom, this._radiusRightBottom, 
                                                                    this._radiusLeftBottom, this._radiusLeftBottom}, 
                                            Path.Direction.CW);
                    if(this._paint != null)
                    {
                        // Drawn after the track so the fill covers it.
                        this._paint.setColor(this._color);
                        
                        canvas.drawPath(this._path, this._paint);
                    }
                }
            }
        }
        catch(Exception e)
        {
            
        }
    }
    
    
}

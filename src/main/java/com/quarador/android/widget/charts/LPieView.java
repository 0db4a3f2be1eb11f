/*
 * Draws a ring chart: a grey full circle with a coloured arc over it for a percentage, text
 * centred inside the ring, and an optional title above and footer below. Setters only store
 * values. initTextPaint, run from onMeasure and ReDraw, turns them into paints, text layouts and
 * the ring rectangle, and sets the animated percentage back to zero. Each onDraw paints one frame,
 * advances the current percentage by one, and calls invalidate again until the target is reached,
 * so the arc grows one percent per frame. Every method swallows its own exceptions, so a failure
 * leaves the view partly set up and throws nothing.
 */
package com.quarador.android.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

public class LPieView extends View
{
    private Context _context = null;
    /**
     * Screen density from FrameworkManager. The stroke-width setter multiplies by it at once, and
     * initTextPaint multiplies the text sizes by it.
     */
    private float _density = 1.0F;
    
    /**
     * Bounds shared by both arcs, recomputed in initTextPaint. onDraw also uses its vertical
     * centre to place the inner text.
     */
    private RectF _rect = null;
    
    
    /**
     * 背景画笔
     * 用于绘制背景圆环
     * 1.背景圆环参数属性
     * 2.抗锯齿
     */
    private Paint _backPaint = null;
    /**
     * Copied into the background paint only inside initTextPaint, so a new colour shows only after
     * ReDraw or a new measure.
     */
    private int _backColor = 0;
    
    
    /**
     * 前景画笔
     * 用于绘制前景圆环
     * 1.前景圆环参数属性
     * 2.抗锯齿
     */
    private Paint _forePaint = null;
    
    private int _foreColor = 0;
    
    
    /**
     * 圆环标题
     * 1.默认字体颜色
     * 2.默认字体大小
     * 
     */
    private String _titleText = null;
    private TextPaint _titleTextPaint = null;
    /**
     * Null whenever the title is null or empty. When present, its height is taken from the space
     * left for the ring and also pushes the ring down by the same amount.
     */
    private StaticLayout _titleTextLayout = null;
    
    private int _titleTextColor = 0;
    /**
     * Unscaled size; the density factor is applied when the title paint is configured.
     */
    private float _titleTextSize = 0;
    
    
    /**
     * 圆环内的字符串
     * 为空时显示圆环当前的百分比
     * 即圆环的百分比改变，显示的内容也会随着改变
     * 
     */
    private String _text = null;
    /**
     * Has no cached layout, because the inner text can change every frame while the percentage
     * animates.
     */
    private TextPaint _textPaint = null;
    
    private int _textColor = 0;
    private float _textSize = 0;
    
    
    /**
     * 圆环底部字符串
     * 1.默认字体颜色
     * 2.默认字体大小
     * 
     */
    private String _footText = null;
    private TextPaint _footTextPaint = null;
    private StaticLayout _footTextLayout = null;
    
    
    private int _footTextColor = 0;
    private float _footTextSize = 0;

    
    /**
     * 是否使用动画效果
     */
    private boolean _isAnimation = true;
    
    
    /**
     * 圆环结束角
     * 即圆环最终的结束百分比，取值为 0 - 100
     * 
     * 百分比为单位
     */
    private int _percentNum = 0;
    
    
    /**
     * 圆环当前角
     * 即圆环动画当前的百分比
     */
    private int _percentCurrent = 0;
    

    /**
     * 圆环宽度
     */
    private float _strokeWidth = 0;
    
    
    /**
     * 圆环开始角
     * 默认为270度，即圆环正上方开始角
     * 
     * 角度为单位，取值为 0 - 360
     * 
     */
    private int _startAngle = 270;
    
    
    /**
     * 圆环直径
     */
    private int _diameter = 0;
    

    /**
     * 圆环顺时针圆弧
     */
    private boolean _clockwise = true;
    
    
    public LPieView(Context context)
    {
        super(context);
        this._context = context;
        
        this.init();
    }
    
    
    /**
     * Sets default colours, sizes and stroke width. If anything throws, for example a manager
     * lookup, the remaining fields keep their declared defaults: density 1.0, everything else
     * zero.
     */
    private void init()
    {
        try
        {
            this._density = FrameworkManager.getInstance().getDensity();
            this.setBackgroundColor(Color.TRANSPARENT);
            
            // Stroke width in pixels, six units scaled by density, e.g. 12 px at density 2.
            this._strokeWidth = 6.0F * _density;
            
            this._backColor = Color.parseColor("#e5e5e5");
            this._foreColor = Color.parseColor("#7ecbff");
            
            // Font sizes are stored unscaled here and multiplied by density later in
            // initTextPaint.
            this._titleTextSize = UIManager.getInstance().FontSize14;
            this._titleTextColor = Color.parseColor("#171717");
            
            this._textColor = Color.parseColor("#ff6666");
            this._textSize = UIManager.getInstance().FontSize16;
            
            this._footTextSize = UIManager.getInstance().FontSize14;
            this._footTextColor = Color.parseColor("#171717");
        }
        catch(Exception e)
        {
            
        }
    }
    
    
    /**
     * Rebuilds every derived drawing object from the current settings and measured size. It relies
     * on getMeasuredWidth and getMeasuredHeight, so it gives useful geometry only after a measure
     * pass. It also restarts the animation from zero.
     */
    private void initTextPaint()
    {
        try
        {
            // Restarting at zero makes the arc animate again after every measure or ReDraw.
            this._percentCurrent = 0;
            // Starts as the full measured height; title and footer heights are subtracted below to
            // leave the space for the ring.
            int height = getMeasuredHeight();
            
            
            /**
             * 背景画笔
             * 
             */
            if(_backPaint == null)
            {
                this._backPaint = new Paint();
            }
            // The paint is reconfigured on every call, not only when created, so colour and
            // stroke-width setters take effect on the next rebuild.
            if(this._backPaint != null)
            {
                this._backPaint.setColor(this._backColor);
                this._backPaint.setAntiAlias(true);
                this._backPaint.setStrokeWidth(this._strokeWidth);
                this._backPaint.setStyle(Paint.Style.STROKE);
            }

            
            /**
             * 前景画笔
             * 
             */
            if(_forePaint == null)
            {
                this._forePaint = new Paint();
            }
            if(this._forePaint != null)
            {
                this._forePaint.setColor(this._foreColor);
                this._forePaint.setAntiAlias(true);
                this._forePaint.setStrokeWidth(this._strokeWidth);
                this._forePaint.setStyle(Paint.Style.STROKE);
            }
            

            /**
             * 图标标题
             * 1.初始化内容
             * 2.当图标标题改变，需要重新布局
             * 
             */
            if(this._titleText != null && !"".equals(this._titleText))
            {
                if(this._titleTextPaint == null)
                {
                    this._titleTextPaint = new TextPaint();
                }
                if(this._titleTextPaint != null)
                {
                    this._titleTextPaint.setColor(this._titleTextColor);
                    this._titleTextPaint.setTypeface(Typeface.DEFAULT);
                    this._titleTextPaint.setAntiAlias(true);
                    this._titleTextPaint.setTextSize(this._titleTextSize * _density);
                    
                    // The title wraps within the full measured width and is centred. Rebuilding it
                    // here is the only way new title text, colour or size reaches the screen.
                    this._titleTextLayout = new StaticLayout(this._titleText, 
                                                             this._titleTextPaint, 
                                                             getMeasuredWidth(),
                                                             Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
                }
            }
            else
            {
                // Clearing the layout makes onDraw skip the title and leaves its height to the
                // ring.
                this._titleTextLayout = null;
            }
            
            
            /**
             * 字符串
             * 
             */
            if(this._textPaint == null)
            {
                this._textPaint = new TextPaint();
            }
            if(this._textPaint != null)
            {
                this._textPaint.setColor(this._textColor);
                this._textPaint.setTypeface(Typeface.DEFAULT);
                this._textPaint.setAntiAlias(true);
                this._textPaint.setTextSize(this._textSize * _density);
            }
            
            
            /**
             * 图表底部字符串
             * 初始化内容
             * 
             */
            if(this._footText != null && !"".equals(this._footText))
            {
                if(this._footTextPaint == null)
                {
                    this._footTextPaint = new TextPaint();
                }
                if(this._footTextPaint != null)
                {
                    this._footTextPaint.setColor(this._footTextColor);
                    this._footTextPaint.setTypeface(Typeface.DEFAULT);
                    this._footTextPaint.setAntiAlias(true);
                    this._footTextPaint.setTextSize(this._footTextSize * _density);
                    
                    this._footTextLayout = new StaticLayout(this._footText, 
                                                            this._footTextPaint, 
                                                            getMeasuredWidth(),
                                                            Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
                }
            }
            else
            {
                this._footTextLayout = null;
            }
            
            
            /**
             * 初始化外部矩形
             * 
             */
            if(this._rect == null)
            {
                this._rect = new RectF();
            }
            // Example: measured height 300, title 40 and footer 30 leave 230 for the ring.
            if(this._titleTextLayout != null)
            {
                height -= this._titleTextLayout.getHeight();
            }
            if(this._footTextLayout != null)
            {
                height -= this._footTextLayout.getHeight();
            }
            
            // The ring fits the smaller of the width and the remaining height, e.g. min(200, 230)
            // = 200.
            this._diameter = Math.min(getMeasuredWidth(), height);
            if(this._rect != null)
            {
                // Each side is inset by the full stroke width. With width 200, diameter 200 and
                // stroke 12: left = 100 - 100 + 12 = 12, right = 100 + 100 - 12 = 188. These
                // halves use integer division.
                this._rect.left = getMeasuredWidth() / 2 - this._diameter / 2 + this._strokeWidth;
                // The ring is centred vertically in the remaining height and shifted down by the
                // title height. With title 40 and remaining height 230: top = 40 + 115 - 100 + 12
                // = 67, and bottom = 40 + 115 + 100 - 12 = 243.
                this._rect.top = (_titleTextLayout != null) ? _titleTextLayout.getHeight() + (height / 2) - (this._diameter / 2) + this._strokeWidth : ((height / 2) - (this._diameter / 2) + this._strokeWidth);
                this._rect.right = getMeasuredWidth() / 2 + this._diameter / 2 - this._strokeWidth;
                this._rect.bottom = (_titleTextLayout != null) ? _titleTextLayout.getHeight() + (height / 2) + (this._diameter / 2) - this._strokeWidth : ((height / 2) + (this._diameter / 2) - this._strokeWidth);
            }
        }
        catch(Exception e)
        {
            
        }
    }
    
    
    /**
     * 重新绘制图形
     */
    public void ReDraw()
    {
        // Call this after any setter that affects paints, text layouts, sizes or stroke width. It
        // rebuilds them, restarts the animation and requests a draw.
        this.initTextPaint();
        invalidate();
    }
    

    /**
     * 设置线宽
     * @param width 线宽
     */
    public void setStrokeWidth(float width)
    {
        // Stored in pixels right away, but it reaches the paints and the ring inset only on the
        // next initTextPaint.
        this._strokeWidth = width * _density;
    }
    
    
    /**
     * 设置饼状图起始角
     * @param startAngle 圆环起始角
     */
    public void setStartAngle(int startAngle)
    {
        // Read directly in onDraw. Canvas arc angles run clockwise from the 3 o'clock position, so
        // 270 is the top.
        this._startAngle = startAngle;
    }
    
    
    /**
     * 设置饼状图是否顺时针
     * @param isClockwise 是否使用顺时针
     */
    public void setClockwise(boolean isClockwise)
    {
        // When false, onDraw negates the sweep so the arc grows counter-clockwise.
        this._clockwise = isClockwise;
    }
    
    
    /**
     * 设置饼状图是否使用动画
     * @param isAnimation 是否使用动画
     */
    public void setAnimation(boolean isAnimation)
    {
        // When false, onDraw jumps straight to the target percentage in a single frame.
        this._isAnimation = isAnimation;
    }

    
    /**
     * 设置背景圆环背景色
     * @param backColor 背景色
     */
    public void setPieBackColor(int backColor)
    {
        this._backColor = backColor;
    }
    
    
    /**
     * 设置前景圆环颜色
     * @param foreColor 前景色
     */
    public void setPieForeColor(int foreColor)
    {
        this._foreColor = foreColor;
    }

    
    /**
     * 设置百分比数值，即前景圆环结束百分比
     * 取值范围为：0 - 100
     * @param percentNum 百分比数值
     */
    public void setPercentNum(int percentNum)
    {
        // Clamps into 0..100, e.g. -5 becomes 0 and 130 becomes 100. No redraw is requested here.
        if(percentNum < 0)
        {
            this._percentNum = 0;
        }
        else if(100 < percentNum)
        {
            this._percentNum = 100;
        }
        else
        {
            this._percentNum = percentNum;
        }
    }
    
    
    /**
     * 设置饼状图标题
     * @param titleText 图表标题
     */
    public void setTitleText(String titleText)
    {
        // Only initTextPaint turns this into a layout, so ReDraw is needed for it to appear.
        this._titleText = titleText;
    }
    
    
    /**
     * 设置饼状图标题文字颜色
     * @param titleTextColor 图表标题颜色
     */
    public void setTitleTextColor(int titleTextColor)
    {
        this._titleTextColor = titleTextColor;
    }
    
    
    /**
     * 设置饼状图标题文字大小
     * @param titleTextSize 图表标题大小
     */
    public void setTitleTextSize(float titleTextSize)
    {
        this._titleTextSize = titleTextSize;
    }
    
    
    /**
     * 设置饼状图中间文字字符串
     * @param text 圆环内文字字符串
     */
    public void setText(String text)
    {
        // Read on every frame, so the next draw shows it without a rebuild. When null or empty,
        // the animated percentage is shown instead.
        this._text = text;
    }
    
    
    /**
     * 设置饼状图中间字符串颜色
     * @param textColor 字符串颜色
     */
    public void setTextColor(int textColor)
    {
        this._textColor = textColor;
    }
    
    
    /**
     * 设置饼状图中间字符串大小
     * @param textSize 字符串大小
     */
    public void setTextSize(float textSize)
    {
        // Unscaled; density is applied when the inner text paint is configured.
        this._textSize = textSize;
    }
    
    
    /**
     * 设置饼状图底部图表字符串
     * @param footText 底部图表字符串
     */
    public void setFootText(String footText)
    {
        this._footText = footText;
    }
    
    
    /**
     * 设置饼状图底部图表字符串颜色
     * @param footTextColor 图表字符串颜色
     */
    public void setFootTextColor(int footTextColor)
    {
        this._footTextColor = footTextColor;
    }
    
    
    /**
     * 设置饼状图底部图表字符串大小
     * @param footTextSize 图表字符串大小
     */
    public void setFootTextSize(float footTextSize)
    {
        this._footTextSize = footTextSize;
    }
    
    
    /**
     * Drops the paints, texts, layouts and context. onDraw's null checks then skip every ring and
     * text. A later measure or ReDraw recreates the paints, but not the texts.
     */
    public void OnDestroy()
    {
        this._backPaint = null;
        this._forePaint = null;
        
        this._titleText = null;
        this._titleTextPaint = null;
        this._titleTextLayout = null;
        
        this._text = null;
        this._textPaint = null;
        
        this._footText = null;
        this._footTextPaint = null;
        this._footTextLayout = null;

        this._context = null;
    }
    

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so the measured size used for layouts and the ring is already
        // set.
        this.initTextPaint();
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        try
        {
            if(canvas != null)
            {
                super.onDraw(canvas);

                // Shows the target at once when animation is off. It also snaps back when the
                // target was lowered below the current value or the last frame overshot it by one.
                if(!this._isAnimation || this._percentCurrent > this._percentNum)
                {
                    this._percentCurrent = this._percentNum;
                }
                
                if(this._titleTextLayout != null)
                {
                    // The layout draws at the canvas origin, which is why the ring's top is offset
                    // by the title height.
                    this._titleTextLayout.draw(canvas);
                }

                if(this._backPaint != null)
                {
                    // A full 360-degree stroke forms the background ring.
                    canvas.drawArc(this._rect, 0.0F, 360.0F, false, this._backPaint);
                }

                if(this._forePaint != null)
                {
                    /**
                     * 1.默认顺时针转动
                     * 2.逆时针转动，则需要设置为负数
                     */
                    canvas.drawArc(this._rect, this._startAngle, (this._clockwise) ? this._percentCurrent * 360 / 100 : 0 - this._percentCurrent * 360 / 100, false, this._forePaint);
                }
                if(this._textPaint != null)
                {
                    // Rebuilt every frame because the fallback text, e.g. "37%", follows the
                    // animated value.
                    StaticLayout textLayout = new StaticLayout((this._text != null && !"".equals(this._text)) ? this._text : (this._percentCurrent + "%"), this._textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
                    if(textLayout != null)
                    {
                        canvas.save();
        
                        int height = textLayout.getHeight();
                        
                        // Shifts the layout so its middle lines up with the ring's vertical
                        // centre. The layout is centred horizontally within the full view width.
                        canvas.translate(0.0F, this._rect.top + this._rect.height() / 2.0F - (height / 2));
                        textLayout.draw(canvas);
        
                        canvas.restore();
                    }
                }

                if(this._footTextLayout != null)
                {
                    canvas.save();
                    // Pins the footer to the bottom edge of the view.
                    canvas.translate(0.0F, getHeight() - this._footTextLayout.getHeight());
                    
                    this._footTextLayout.draw(canvas);
                    canvas.restore();
                }
                
                // Advancing after drawing means values 0 through the target are each drawn once.
                this._percentCurrent ++;
                
                if(this._percentCurrent <= this._percentNum)
                {
                    // Schedules the next frame only while the target has not yet been passed,
                    // which ends the animation loop.
                    invalidate();
                }
            }
        }
        catch(Exception e)
        {
            
        }
    }
    
    
}

/*
 * Draws one vertical bar filled from the bottom to a percentage from 0 to 100, with an optional
 * wrapped title above it, an optional footer below it, and a label placed just above the filled
 * part. The setters only store values. Colors, text sizes and the title and footer layouts are
 * applied in initTextPaint, which runs on every measure pass and on ReDraw; the label text and the
 * percentage are read at draw time. onDraw raises _percentCurrent by one each frame and asks for
 * another frame until it passes _percentNum, so the fill grows one percent per frame.
 */
package com.quarador.android.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

public class LSingleColumnView extends View 
{
	private Context _context = null;
	/**
	 * Multiplier applied to every stored text size when the paints are configured; the sizes
	 * themselves are kept unscaled.
	 */
	private float _density = 1;
	
	private Paint _backPaint = null;
	/**
	 * One rectangle is reused for both the background and the fill; onDraw later reads its top
	 * edge to place the label, so the fill must be drawn into it first.
	 */
	private Rect _rect = null;
	private int _backColor = 0;
	
	private Paint _columnPaint = null;
	private int _columnColor = 0;
	
	private String _titleText = null;
	private TextPaint _titleTextPaint = null;
	private StaticLayout _titleTextLayout = null;
	private int _titleTextColor = 0;
	private float _titleTextSize = 0;
	
	private String _text = null;
	private TextPaint _textPaint = null;
	private int _textColor = 0;
	private float _textSize = 0;
	
	private String _footText = null;
	private TextPaint _footTextPaint = null;
	private StaticLayout _footTextLayout = null;
	private int _footTextColor = 0;
	private float _footTextSize = 0;

	private boolean _isAnimation = true;
	/**
	 * Target percentage, always kept between 0 and 100 by setPercentNum.
	 */
	private int _percentNum = 0;
	/**
	 * Percentage drawn in the current frame; ReDraw resets it to 0 to restart the fill.
	 */
	private int _percentCurrent = 0;
	
	public LSingleColumnView(Context context)
	{
		super(context);
		
		_context = context;
		
		init();
	}
	
	/**
	 * Loads defaults from the shared framework and UI managers; an exception is swallowed, leaving
	 * the later fields at 0.
	 */
	private void init()
	{
		try 
		{
			_density = FrameworkManager.getInstance().getDensity();
			
			setBackgroundColor(Color.TRANSPARENT);
			
			_backColor = Color.parseColor("#eeeded");
			_columnColor = Color.parseColor("#95db85");

			_titleTextSize = UIManager.getInstance().FontSize14;
			_titleTextColor = Color.parseColor("#171717");
			
			_textColor = Color.parseColor("#ff6666");
			_textSize = UIManager.getInstance().FontSize12;
			
			_footTextSize = UIManager.getInstance().FontSize14;
			_footTextColor = Color.parseColor("#171717");
		}
		catch(Exception e){}
	}
	
	/**
	 * Creates the paints once and reconfigures them on each call; the title and footer layouts
	 * wrap to getMeasuredWidth, so this must run after a measure pass or the layouts get the wrong
	 * width.
	 */
	private void initTextPaint()
	{
		try 
		{
			if(_backPaint == null)
				_backPaint = new Paint();
			if(_backPaint != null)
			{
				_backPaint.setColor(_backColor);
				_backPaint.setAntiAlias(true);
				_backPaint.setStyle(Paint.Style.FILL);
			}
			if(_rect == null)
				_rect = new Rect();
			
			if(_columnPaint == null)
				_columnPaint = new Paint();
			if(_columnPaint != null)
			{
				_columnPaint.setColor(_columnColor);
				_columnPaint.setAntiAlias(true);
				_columnPaint.setStyle(Paint.Style.FILL);
			}
			
			// Title and foot layouts are rebuilt when text is present and dropped when it is
			// cleared.
			if(_titleText != null && !"".equals(_titleText))
			{
				if(_titleTextPaint == null)
					_titleTextPaint = new TextPaint();
				if(_titleTextPaint != null)
				{
					_titleTextPaint.setColor(_titleTextColor);
					_titleTextPaint.setTypeface(Typeface.DEFAULT);
					_titleTextPaint.setAntiAlias(true);
					_titleTextPaint.setTextSize(_titleTextSize * _density);
					// Title is centered and wrapped to the view width; its height later becomes
					// the top of the column.
					_titleTextLayout = new StaticLayout(_titleText, _titleTextPaint, getMeasuredWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, true);
				}
			}
			else
				_titleTextLayout = null;
			
			if(_textPaint == null)
				_textPaint = new TextPaint();
			if(_textPaint != null)
			{
				_textPaint.setColor(_textColor);
				_textPaint.setTypeface(Typeface.DEFAULT);
				_textPaint.setAntiAlias(true);
				_textPaint.setTextSize(_textSize * _density);
			}
			
			if(_footText != null && !"".equals(_footText))
			{
				if(_footTextPaint == null)
					_footTextPaint = new TextPaint();
				if(_footTextPaint != null)
				{
					_footTextPaint.setColor(_footTextColor);
					_footTextPaint.setTypeface(Typeface.DEFAULT);
					_footTextPaint.setAntiAlias(true);
					_footTextPaint.setTextSize(_footTextSize * _density);
					_footTextLayout = new StaticLayout(_footText, _footTextPaint, getMeasuredWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, true);
				}
			}
			else
				_footTextLayout = null;
		}
		catch(Exception e){}
	}

	/**
	 * Call after changing colors, sizes or title and footer text so they are applied; it also
	 * restarts the fill animation from 0.
	 */
	public void ReDraw()
	{
		_percentCurrent = 0;
		initTextPaint();
		invalidate();
	}

	public void setAnimation(boolean isAnimation)
	{
		_isAnimation = isAnimation;
	}
	
	public void setColumnBackColor(int color)
	{
		_backColor = color;
	}
	
	public void setColumnForeColor(int color)
	{
		_columnColor = color;
	}
	
	/**
	 * Out-of-range input is clamped, so -5 becomes 0 and 130 becomes 100.
	 */
	public void setPercentNum(int num)
	{
		if(num < 0)
			_percentNum = 0;
		else if(100 < num)
			_percentNum = 100;
		else
			_percentNum = num;
	}
	
	public void setTitleText(String text)
	{
		_titleText = text;
	}
	
	public void setTitleTextColor(int color)
	{
		_titleTextColor = color;
	}
	
	public void setTitleTextSize(float size)
	{
		_titleTextSize = size;
	}
	
	/**
	 * A null or empty value makes the label show the current percentage, such as "40%".
	 */
	public void setText(String text)
	{
		_text = text;
	}
	
	public void setTextColor(int color)
	{
		_textColor = color;
	}
	
	public void setTextSize(float size)
	{
		_textSize = size;
	}
	
	public void setFootText(String text)
	{
		_footText = text;
	}
	
	public void setFootTextColor(int color)
	{
		_footTextColor = color;
	}
	
	public void setFootTextSize(float size)
	{
		_footTextSize = size;
	}
	
	/**
	 * After this, draws skip every part whose paint is null, until a later measure or ReDraw
	 * recreates the paints.
	 */
	public void OnDestroy()
	{
		_backPaint = null;
		_rect = null;
		_columnPaint = null;
		_titleText = null;
		_titleTextPaint = null;
		_titleTextLayout = null;
		_text = null;
		_textPaint = null;
		_footText = null;
		_footTextPaint = null;
		_footTextLayout = null;
		_context = null;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// super fixes the measured size first, which initTextPaint reads for its layout widths.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		initTextPaint();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(canvas == null)
			return;
		try 
		{
			super.onDraw(canvas);
			
			// With animation off the bar jumps to the target; this also pulls back the value left
			// at _percentNum + 1 after an animation finishes.
			if(!_isAnimation || _percentCurrent > _percentNum)
				_percentCurrent = _percentNum;
			
			int columnTop = 0;
			if(_titleTextLayout != null)
			{
				// Title is drawn at the canvas origin, and the column starts below its height.
				columnTop = _titleTextLayout.getHeight();
				_titleTextLayout.draw(canvas);
			}
			
			int columnBottom = getHeight();

			if(_footTextLayout != null)
				columnBottom = getHeight() - _footTextLayout.getHeight();
			
			if(_backPaint != null && _rect != null)
			{
				_rect.left = 0;
				_rect.top = columnTop;
				_rect.right = getWidth();
				_rect.bottom = columnBottom;
				canvas.drawRect(_rect, _backPaint);
			}
			if(_columnPaint != null && _rect != null)
			{
				_rect.left = 0;
				// Reduces to columnBottom minus the filled share of the column; for a 200-pixel
				// view with a 20-pixel title, a 30-pixel footer and 40 percent, the column is 150
				// high, the fill is 60, and the top is 110.
				_rect.top = columnBottom - columnTop - (int)((float)(columnBottom - columnTop) * _percentCurrent / 100) + columnTop;
				_rect.right = getWidth();
				_rect.bottom = columnBottom;
				canvas.drawRect(_rect, _columnPaint);
			}
			
			if(_textPaint != null)
			{
				StaticLayout columnTextLayout = null;
				if(_text == null || "".equals(_text))
				{
					columnTextLayout = new StaticLayout(_percentCurrent + "%", _textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, true);
				}
				else
				{
					columnTextLayout = new StaticLayout(_text, _textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, true);
				}
				
				if(columnTextLayout != null)
				{
					canvas.save();
					// Label sits right above the fill when the space between the column top and
					// the fill top is taller than the label; otherwise it is pinned at the column
					// top over the fill. With fill top 110, column top 20 and a 16-pixel label, it
					// is moved to 94.
					canvas.translate(0, ((_rect.top - columnTop) > columnTextLayout.getHeight() ? (_rect.top - columnTextLayout.getHeight()) : columnTop));
					columnTextLayout.draw(canvas);
					canvas.restore();
				}
			}
			
			if(_footTextLayout != null)
			{
				canvas.save();
				canvas.translate(0, getHeight() - _footTextLayout.getHeight());
				_footTextLayout.draw(canvas);
				canvas.restore();
			}
			
			// Frame that draws _percentNum pushes the value past it, which ends the redraw
			// requests.
			_percentCurrent++;
			if(_percentCurrent <= _percentNum)
				invalidate();
		}
		catch(Exception e){} 
	}
}

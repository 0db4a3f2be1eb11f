/*
 * Horizontal form row with a fixed-width title, a divider image and a body text that fills the
 * remaining width, outlined by one-pixel lines on the enabled edges. init builds the three
 * children once. Every later setter checks its child for null, so if init returned early the
 * setters do nothing. getValue and setValue read and write the body text. The four border flags
 * are usually rewritten by a parent such as LTableView during its measure pass, before this view's
 * onDraw reads them.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.R;
import com.quarador.android.UIManager;

public class LTextView extends LinearLayout implements ILBorderView, ILView
{
	private Context		_context			= null;
	private TextView	_title_tv			= null;
	private ImageView	_split_border		= null;
	private TextView	_body_tv			= null;

	public LTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		_context = context;
		init();
	}

	public LTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_context = context;
		init();
	}

	public LTextView(Context context)
	{
		super(context);
		_context = context;
		init();
	}

	@Override
	public void setMD(String str)
	{
	}

	@Override
	public String getMD()
	{
		return null;
	}

	@Override
	public void OnDestroy()
	{
		// After this, the title, body and divider setters become no-ops and onDraw draws no
		// borders, because each checks its field for null.
		_paint = null;
		_split_border = null;
		_body_tv = null;
		_title_tv = null;
		_borderColor = null;
		_context = null;
	}

	@Override
	public int getType()
	{
		return 0;
	}

	@Override
	public String getValue()
	{
		// Returns null when the body was never created; otherwise it returns the body's current
		// text.
		return _body_tv != null ? _body_tv.getText().toString() : null;
	}

	@Override
	public void setValue(String txt)
	{
		if (_body_tv != null)
			_body_tv.setText(txt);
	}

	public void setBodyTextSize(float size)
	{
		if (_body_tv != null)
			_body_tv.setTextSize(size);
	}

	public void setTypeface(Typeface tf)
	{
		// Applies the typeface to both texts, unlike setTitleTypeface, which touches only the
		// title.
		if (_title_tv != null)
			_title_tv.setTypeface(tf);
		if (_body_tv != null)
			_body_tv.setTypeface(tf);
	}

	public void setBodyTextColor(int color)
	{
		if (_body_tv != null)
			_body_tv.setTextColor(color);
	}

	/**
	 * 设置标题
	 * */
	public void setTitle(String title)
	{
		if (_title_tv != null)
			_title_tv.setText(title);
	}

	/**
	 * 设置标题排版
	 * */
	public void setTitleGravity(int gravity)
	{
		if (_title_tv != null)
			_title_tv.setGravity(gravity);
	}

	/**
	 * 设置标题字体
	 * */
	public void setTitleTypeface(Typeface tf)
	{
		if (_title_tv != null)
			_title_tv.setTypeface(tf);
	}

	/**
	 * 设置标题文字大小
	 * */
	public void setTitleTextSize(float size)
	{
		if (_title_tv != null)
			_title_tv.setTextSize(size);
	}

	/**
	 * 设置内容排版
	 * */
	public void setBodyGravity(int gravity)
	{
		if (_body_tv != null)
			_body_tv.setGravity(gravity);
	}

	/**
	 * 设置标题是否可见
	 * */
	public void setTitleVisible(int visibility)
	{
		if (_title_tv != null)
			_title_tv.setVisibility(visibility);
		// The divider shares the title's visibility, so hiding the title with GONE also removes
		// the divider and lets the body start at the left edge.
		if (_split_border != null)
			_split_border.setVisibility(visibility);
	}

	/**
	 * 标题宽度
	 * */
	private int		_titleWidth	= 129;
	/**
	 * 设置标题宽度
	 * */
	public void setTitleWidth(int width)
	{
		try
		{
			// Width is scaled by density here, so 100 at density 2.0 gives 200 pixels. The field
			// is updated even when the title does not exist.
			_titleWidth = (int) (width * _density);
			if (_title_tv == null)
				return;
			// -1 is MATCH_PARENT, so the title fills the row's height.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(_titleWidth, -1);
			if (lp != null)
			{
				int val = 1;
				// These margins are 1 raw pixel on the left, top and bottom, with none on the
				// right beside the divider.
				lp.setMargins(val, val, 0, val);
			}
			_title_tv.setLayoutParams(lp);
		}
		catch (Exception ex)
		{
			if (Global.getInstance().isDebugger())
			{
				Log.e("quaradorError", getClass().getName());
			}
			return;
		}
		finally
		{
		}
	}

	/**
	 * 设置标题背景颜色
	 * */
	public void setTitleBackgroundColor(int color)
	{
		if (_title_tv != null)
			_title_tv.setBackgroundColor(color);
	}

	/**
	 * 密度
	 * */
	private float	_density			= 1.0f;

	/**
	 * 边框颜色
	 * */
	private String	_borderColor	= "#bfbfbf";

	/**
	 * 初始化
	 */
	private void init()
	{
		try
		{
			// Density is read before the context check, so it is set even when no children are
			// built.
			_density = FrameworkManager.getInstance().getDensity();
			if (_context == null)
				return;
			_paint = new Paint();
			if (_paint != null)
			{
				_paint.setAntiAlias(true);
				// The border color is fixed here from the string field, and onDraw never changes
				// it.
				_paint.setColor(Color.parseColor(_borderColor));
			}
			// Without clearing this flag, LinearLayout would skip onDraw and the borders with it.
			setWillNotDraw(false);
			setOrientation(LinearLayout.HORIZONTAL);

			// -------------------------- 标题-------------------------
			_title_tv = new TextView(_context);
			if (_title_tv != null)
			{
				// At construction _titleWidth still holds its default of 129, used directly as
				// pixels; only setTitleWidth scales by density. Height -1 matches the parent.
				LinearLayout.LayoutParams plcontrol = new LinearLayout.LayoutParams(_titleWidth, -1);
				if (plcontrol != null)
				{
					// These margins scale with density, so at 2.0 they are 2 pixels.
					int val = (int) (1.0f * _density);
					plcontrol.setMargins(val, val, 0, val);
				}
				_title_tv.setBackgroundResource(R.drawable.ltextview_background);
				_title_tv.setText("标题");
				_title_tv.setGravity(Gravity.CENTER);
				_title_tv.setTextColor(Color.parseColor("#000000"));
				_title_tv.setTextIsSelectable(true);
				_title_tv.setTextSize(UIManager.getInstance().FontSize17);
				addView(_title_tv, plcontrol);
			}

			// --------------------------标题与内容 间的分割线
			// ---------------------------------
			_split_border = new ImageView(_context);
			if (_split_border != null)
			{
				_split_border.setScaleType(ScaleType.FIT_XY);
				_split_border.setImageResource(R.drawable.ltextview_border);
				// The divider is as wide as its image and is stretched to the row height by
				// FIT_XY.
				addView(_split_border, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			}

			// --------------------------内容 ---------------------------------
			_body_tv = new TextView(_context);
			if (_body_tv == null)
				return;
			// Zero width with weight 1 gives the body all the width left after the title and
			// divider.
			LinearLayout.LayoutParams plcontrol = new LinearLayout.LayoutParams(0, -1);
			if (plcontrol != null)
			{
				plcontrol.weight = 1.0f;
			}
			_body_tv.setPadding(10, 0, 0, 0);
			// Minimum height is 45 scaled by density, e.g. 90 pixels at 2.0, so the row stays tall
			// when the body is empty.
			_body_tv.setMinHeight((int) (45.0f * _density));
			_body_tv.setGravity(Gravity.CENTER_VERTICAL);
			_body_tv.setText("内容");
			_body_tv.setTextColor(Color.parseColor("#000000"));
			_body_tv.setTextSize(UIManager.getInstance().FontSize17);

			_title_tv.setTextIsSelectable(true);
			addView(_body_tv, plcontrol);
		}
		catch (Exception ex)
		{
			if (Global.getInstance().isDebugger())
			{
				Log.e("quaradorError", getClass().getName());
			}
			return;
		}
		finally
		{
		}
	}

	/**
	 * 画笔
	 * */
	private Paint	_paint					= null;
	/**
	 * 是否显示左边框
	 * */
	private boolean	_isShowBorderLeft		= true;
	/**
	 * 是否显示上边框
	 * */
	private boolean	_isShowBorderTop		= true;
	/**
	 * 是否显示右边框
	 * */
	private boolean	_isShowBorderRight		= true;
	/**
	 * 是否显示底部边框
	 * */
	private boolean	_isShowBorderBottom		= true;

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
			if (_paint != null)
			{
				if (_isShowBorderLeft)
					canvas.drawLine(0, 0, 0, getHeight(), _paint);
				if (_isShowBorderTop)
					canvas.drawLine(0, 0, getWidth(), 0, _paint);
				if (_isShowBorderRight)
					canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), _paint);
				if (_isShowBorderBottom)
					canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, _paint);
			}
		}
		catch (Exception ex)
		{
			// Drawing failures are swallowed here without any logging.
			return;
		}
		finally
		{
		}
	}
}

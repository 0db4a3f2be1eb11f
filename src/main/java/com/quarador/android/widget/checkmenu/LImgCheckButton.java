/*
 * Provides one selectable menu item: a vertical layout with an image above a text label that can
 * be checked or unchecked. Checking swaps the background and switches between a checked and an
 * unchecked image resource that setData or setImageResource stored earlier. A click checks the
 * button and reports it, together with its event tag, to the registered OnLImgButtonCheckListener;
 * without a listener a click changes nothing. The label text is what LCheckMenuView uses to find
 * the button's event data.
 */
package com.quarador.android.widget.checkmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 菜单checkbutton
 * */
public class LImgCheckButton extends LinearLayout implements View.OnClickListener
{
	private Context _context = null;
	private ImageView _img = null;
	private TextView _tv = null;
	private boolean ischecked = false;// 是否选中
	private String eventTag = null;// 选中需要传递的TAG值

	/**
	 * Images for the checked and unchecked states; either may be null, and setChecked falls back
	 * accordingly.
	 */
	private Integer _img_ischeck = null;
	private Integer _img_nocheck = null;

	private OnLImgButtonCheckListener onLImgButtonCheckListener = null;

	public LImgCheckButton(Context context)
	{
		super(context);
		_context = context;
		init();
	}

	public LImgCheckButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_context = context;
		init();
	}

	public LImgCheckButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		_context = context;
		init();
	}

	public void setOnLImgButtonCheckListener(
			OnLImgButtonCheckListener _onLImgButtonCheckListener)
	{
		onLImgButtonCheckListener = _onLImgButtonCheckListener;
	}

	public String getEventTag()
	{
		return eventTag;
	}

	public void setEventTag(String eventtag)
	{
		eventTag = eventtag;
	}

	/**
	 * Creates the image and a white label with size 11 and the placeholder text "-", then
	 * registers this view as its own click listener.
	 */
	private void init()
	{
		try
		{
			if (_context != null)
			{
				LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				setPadding(0, 3, 0, 0);
				setMinimumHeight(50);
				setOrientation(LinearLayout.VERTICAL);
				setLayoutParams(ll);
				setGravity(Gravity.CENTER);

				_img = new ImageView(_context);
				if (_img != null)
				{
					ll = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					if (ll != null)
						_img.setLayoutParams(ll);
					addView(_img);
				}
				_tv = new TextView(_context);
				if (_tv != null)
				{
					_tv.setTextColor(Color.parseColor("#ffffff"));
					_tv.setGravity(Gravity.CENTER);
					_tv.setTextSize((float) 11);
					_tv.setText("-");
					_tv.setPadding(0, 0, 0, 3);
					ll = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					if (ll != null)
						_tv.setLayoutParams(ll);
					addView(_tv);
				}
				// Only the whole button listens for clicks, so taps on the image or text reach
				// onClick.
				setOnClickListener(this);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setLImgOrientation(int orientation)
	{
		try
		{
			setOrientation(orientation);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 函数说明----加载按钮具体
	 */
	public void setData(Integer imageResource, String txt)
	{
		// Stores only the unchecked image; a checked image set earlier is kept, and while none
		// exists, checking the button leaves the current image in place.
		try
		{
			if (_img != null && _tv != null)
			{
				if (txt == null)
					txt = "";
				_tv.setText(txt);
				_img_nocheck = imageResource;
				if (imageResource != null)
					_img.setImageResource(imageResource);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 函数说明----加载按钮
	 */
	public void setData(Integer imageResource, Integer checkedImageResource,
			String txt)
	{
		// The unchecked image is shown at once, so a button created checked shows its checked
		// image only after setChecked runs.
		try
		{
			if (_img != null && _tv != null)
			{
				if (txt == null)
					txt = "";
				_tv.setText(txt);
				_img_nocheck = imageResource;
				_img_ischeck = checkedImageResource;
				if (imageResource != null)
					_img.setImageResource(imageResource);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Changes the stored state images without changing the check state; the unchecked image is
	 * displayed immediately even if the button is currently checked.
	 */
	public void setImageResource(Integer imageResource,
			Integer ischeckedImageResource)
	{
		try
		{
			if (_img != null)
			{
				_img_nocheck = imageResource;
				_img_ischeck = ischeckedImageResource;
				if (imageResource != null)
					_img.setImageResource(imageResource);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shows an image without storing it, so the next setChecked call replaces it with a stored
	 * state image.
	 */
	public void setImageResource(Integer imageResource)
	{
		try
		{
			if (_img != null && imageResource != null)
			{
				_img.setImageResource(imageResource);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Zero or negative sizes are ignored, leaving the current image size.
	 */
	public void setImageSize(int width, int height)
	{
		try
		{
			if (_img != null && width > 0 && height > 0)
			{
				LayoutParams ll = new LayoutParams(width, height);
				if (ll != null)
					_img.setLayoutParams(ll);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 修改字体大小
	 * 
	 * @param size
	 */
	public void setTextSize(float size)
	{
		try
		{
			if (_tv != null)
			{
				_tv.setTextSize(size);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 修改字体颜色
	 */
	public void setTextColor(Integer color)
	{
		try
		{
			if (_tv != null && color != null)
			{
				_tv.setTextColor(color);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 居中方式的字体参数 Gravity .
	 */
	public void setTextGravity(int gravity)
	{
		try
		{
			if (_tv != null)
			{
				_tv.setGravity(gravity);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 是否显示字体
	 * 
	 * @param flag
	 */
	public void setTextVisibility(int flag)
	{
		try
		{
			if (_tv != null)
			{
				_tv.setVisibility(flag);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 设置文字
	 */
	public void setText(String text)
	{
		if (_tv != null)
		{
			try
			{
				if (text == null)
					text = "";
				_tv.setText(text);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 是否选中
	 */
	public boolean IsChecked()
	{
		return ischecked;
	}

	/**
	 * 设置选中状态
	 */
	public void setChecked(boolean ischecked)
	{
		// The flag is stored first, so IsChecked reports the new state even if changing the image
		// fails.
		this.ischecked = ischecked;
		try
		{
			if (ischecked)
			{
				setBackgroundColor(Color.parseColor("#22f2f2f2"));
				if (_img_ischeck != null)
					_img.setImageResource(_img_ischeck);
			}
			else
			{
				setBackgroundColor(Color.parseColor("#00000000"));
				// Without an unchecked image, the checked image stays visible in both states, and
				// only the background shows the difference.
				if (_img_nocheck != null)
					_img.setImageResource(_img_nocheck);
				else if (_img_ischeck != null)
					_img.setImageResource(_img_ischeck);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取文字内容
	 */
	public String getTextValue()
	{
		// Returns the label as currently displayed, or null when the label no longer exists;
		// LCheckMenuView compares this with the text it stored on add.
		try
		{
			if (_tv != null)
				return _tv.getText().toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// Without a listener the click does not even check the button.
			if (onLImgButtonCheckListener != null)
			{
				setChecked(true);
				onLImgButtonCheckListener.onLImgButtonCheckListener(this,
						eventTag, true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Clears the click listener and all references, so later clicks do nothing.
	 */
	public void OnDestroy()
	{
		_img = null;
		_img_ischeck = null;
		_img_nocheck = null;
		eventTag = null;
		_tv = null;
		onLImgButtonCheckListener = null;
		_context = null;
		setOnClickListener(null);
	}
}

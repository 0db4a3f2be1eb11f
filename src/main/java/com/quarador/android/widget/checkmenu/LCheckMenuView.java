/*
 * Builds a tab-like menu: a vertical container holding one horizontal row, where each added
 * LImgCheckButton takes an equal share of the width. Each addMenuBtn call appends a button to the
 * row and a matching eventData record to _edlist, so list position i is meant to describe the
 * button at row index i. When a button is clicked it calls back into this view, which unchecks
 * every button in the row, checks the clicked one, looks up its eventData by button text and
 * passes the stored eventValue to the registered OnLCheckMenuClickListener. OnDestroy tears all of
 * this down, and afterwards adding buttons does nothing because the context is gone.
 */
package com.quarador.android.widget.checkmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 菜单横向排
 * 
 * */
public class LCheckMenuView extends LinearLayout implements OnLImgButtonCheckListener
{
	private Context _context = null;
	/**
	 * Holds every menu button; all lookup, styling and check-state methods walk its children, and
	 * each of them does nothing once OnDestroy has set it to null.
	 */
	private LinearLayout _body_rg_ll = null;
	private OnLCheckMenuClickListener _listener = null;

	/**
	 * Created lazily by the first successful addMenuBtn call and kept in the same order as the
	 * row's children; removeCheckedBtn removes entries by child index, so the two must stay in
	 * step.
	 */
	private ArrayList<eventData> _edlist = null;

	public LCheckMenuView(Context context)
	{
		super(context);
		_context = context;
		init();
	}

	public LCheckMenuView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_context = context;
		init();
	}

	public LCheckMenuView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		_context = context;
		init();
	}

	// 默认选中得菜单下标
	private int ischeckindex = 0;

	public int getCheckindex()
	{
		return ischeckindex;
	}

	public void setCheckIndex(int ischeckindex)
	{
		this.ischeckindex = ischeckindex;
	}

	/**
	 * Sets a minimum height of 50 and a fixed background, then adds the button row; if the context
	 * is null nothing is built, so every later add call returns early.
	 */
	private void init()
	{
		try
		{
			if (_context != null)
			{
				LayoutParams ll = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				setMinimumHeight(50);
				setOrientation(LinearLayout.VERTICAL);
				setLayoutParams(ll);
				setGravity(Gravity.CENTER);
				setBackgroundColor(Color.parseColor("#335187"));

				_body_rg_ll = new LinearLayout(_context);
				if (_body_rg_ll == null)
					return;
				_body_rg_ll.setOrientation(LinearLayout.HORIZONTAL);
				// 界面布局
				ll = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				if (ll != null)
				{
					// Weight 1 lets the row fill the container's height.
					ll.weight = 1f;
					_body_rg_ll.setLayoutParams(ll);
				}
				addView(_body_rg_ll);
			}
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * 添加菜单按钮
	 * */
	public void addMenuBtn(String txt, String tag, int eventValue,
			Integer backImg, boolean ischecked)
	{
		try
		{
			// A null or empty label adds nothing, because the click handler finds a button's
			// eventData by its text.
			if (_context == null || _body_rg_ll == null || txt == null
					|| "".equals(txt))
				return;
			LImgCheckButton rb = new LImgCheckButton(_context);
			if (rb == null)
				return;
			eventData ed = null;
			LayoutParams ll = null;
			try
			{
				ed = new eventData();
				ed.eventValue = eventValue;
				ed.value = tag;
				ed.txt = txt;
				// Zero width with weight 1 splits the row evenly; with 4 buttons each gets a
				// quarter of the width, whatever its label length.
				ll = new LayoutParams(0, LayoutParams.MATCH_PARENT);
				if (ll != null)
				{
					ll.weight = 1f;
					rb.setLayoutParams(ll);
				}

				rb.setData(backImg, txt);
				rb.setChecked(ischecked);
				rb.setEventTag(tag);
				// Routes the button's clicks to onLImgButtonCheckListener below, which keeps only
				// one button checked.
				rb.setOnLImgButtonCheckListener(this);
				_body_rg_ll.addView(rb);

				if (_edlist == null)
					_edlist = new ArrayList<eventData>();
				// Appended last, after the view is in the row, so its index equals the new child's
				// index.
				_edlist.add(ed);
			}
			catch (Exception e)
			{

			}
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * 添加菜单按钮
	 * */
	public void addMenuBtn(String txt, String tag, int eventValue,
			Integer backImg, Integer checkBackImg, boolean ischecked)
	{
		// Same as the other overload, except the button also stores an image to show while
		// checked.
		try
		{
			if (_context == null || _body_rg_ll == null || txt == null
					|| "".equals(txt))
				return;
			LImgCheckButton rb = new LImgCheckButton(_context);
			if (rb == null)
				return;
			eventData ed = null;
			LayoutParams ll = null;
			try
			{
				ed = new eventData();
				ed.eventValue = eventValue;
				ed.value = tag;
				ed.txt = txt;
				ll = new LayoutParams(0, LayoutParams.MATCH_PARENT);
				if (ll != null)
				{
					ll.weight = 1f;
					rb.setLayoutParams(ll);
				}

				rb.setData(backImg, checkBackImg, txt);
				rb.setChecked(ischecked);
				rb.setEventTag(tag);
				rb.setOnLImgButtonCheckListener(this);
				_body_rg_ll.addView(rb);

				if (_edlist == null)
					_edlist = new ArrayList<eventData>();
				_edlist.add(ed);
			}
			catch (Exception e)
			{

			}
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * 根据按钮tag移除按钮
	 * */
	public void removeCheckedBtn(String value)
	{
		// Matches buttons by event tag, not by label, and removes both the child and the _edlist
		// entry at the same index.
		try
		{
			if (value != null && _body_rg_ll != null
					&& _body_rg_ll.getChildCount() > 0)
			{
				// 遍历菜单面板
				for (int i = 0; i < _body_rg_ll.getChildCount(); i++)
				{
					if (_body_rg_ll.getChildAt(i) != null
							&& _body_rg_ll.getChildAt(i) instanceof LImgCheckButton)
					{
						if (value.equals(((LImgCheckButton) _body_rg_ll.getChildAt(i))
								.getEventTag()))
						{
							// 移除子按钮
							_body_rg_ll.removeViewAt(i);
							// 移除子按钮参数
							_edlist.remove(i);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 根据按钮Index设置按钮选中
	 * */
	public void setCheckedBtn(int index)
	{
		// An index outside the row leaves every button unchanged. Calls setChecked directly
		// instead of going through a click, so the menu listener is not notified.
		if (index >= 0 && _body_rg_ll != null
				&& index < _body_rg_ll.getChildCount())
		{
			for (int i = 0; i < _body_rg_ll.getChildCount(); i++)
			{
				if (_body_rg_ll.getChildAt(i) != null
						&& _body_rg_ll.getChildAt(i) instanceof LImgCheckButton)
				{
					if (i == index)
					{
						((LImgCheckButton) _body_rg_ll.getChildAt(i))
								.setChecked(true);
					}
					else
					{
						((LImgCheckButton) _body_rg_ll.getChildAt(i))
								.setChecked(false);
					}
				}
			}
		}
	}

	/**
	 * 根据按钮tag获取按钮 LImgCheckButton
	 * */
	public LImgCheckButton getCheckedBtn(String value)
	{
		// Returns the first button whose event tag equals value, or null when none matches or the
		// row is empty.
		try
		{
			if (value != null && _body_rg_ll != null
					&& _body_rg_ll.getChildCount() > 0)
			{
				// 遍历菜单面板
				for (int i = 0; i < _body_rg_ll.getChildCount(); i++)
				{
					if (_body_rg_ll.getChildAt(i) != null
							&& _body_rg_ll.getChildAt(i) instanceof LImgCheckButton)
					{
						if (value.equals(((LImgCheckButton) _body_rg_ll.getChildAt(i))
								.getEventTag()))
						{
							return (LImgCheckButton) _body_rg_ll.getChildAt(i);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void setOnLCheckMenuClickListener(OnLCheckMenuClickListener listener)
	{
		_listener = listener;
	}

	public void setBackgroundColorS(int color)
	{
		try
		{
			setBackgroundColor(color);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setMenuTextSize(float size)
	{
		try
		{
			if (_body_rg_ll != null && _body_rg_ll.getChildCount() > 0)
			{
				// 遍历菜单面板
				for (int i = 0; i < _body_rg_ll.getChildCount(); i++)
				{
					if (_body_rg_ll.getChildAt(i) != null
							&& _body_rg_ll.getChildAt(i) instanceof LImgCheckButton)
					{
						((LImgCheckButton) _body_rg_ll.getChildAt(i))
								.setTextSize(size);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setMenuOrientation(int orientation)
	{
		try
		{
			if (_body_rg_ll != null && _body_rg_ll.getChildCount() > 0)
			{
				// 遍历菜单面板
				for (int i = 0; i < _body_rg_ll.getChildCount(); i++)
				{
					if (_body_rg_ll.getChildAt(i) != null
							&& _body_rg_ll.getChildAt(i) instanceof LImgCheckButton)
					{
						((LImgCheckButton) _body_rg_ll.getChildAt(i))
								.setLImgOrientation(orientation);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setMenuTextColor(int color)
	{
		try
		{
			if (_body_rg_ll != null && _body_rg_ll.getChildCount() > 0)
			{
				// 遍历菜单面板
				for (int i = 0; i < _body_rg_ll.getChildCount(); i++)
				{
					if (_body_rg_ll.getChildAt(i) != null
							&& _body_rg_ll.getChildAt(i) instanceof LImgCheckButton)
					{
						((LImgCheckButton) _body_rg_ll.getChildAt(i))
								.setTextColor(color);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setMenuImgSize(int width, int height)
	{
		try
		{
			// Negative sizes are rejected here, but each button also ignores zero, so (0, 40)
			// passes this check and then changes nothing.
			if (width >= 0 && height >= 0)
			{
				if (_body_rg_ll != null && _body_rg_ll.getChildCount() > 0)
				{
					// 遍历菜单面板
					for (int i = 0; i < _body_rg_ll.getChildCount(); i++)
					{
						if (_body_rg_ll.getChildAt(i) != null
								&& _body_rg_ll.getChildAt(i) instanceof LImgCheckButton)
						{
							((LImgCheckButton) _body_rg_ll.getChildAt(i))
									.setImageSize(width, height);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setMenuMinHeight(int height)
	{
		// Zero or negative heights are ignored.
		if (height > 0)
			setMinimumHeight(height);
	}

	/**
	 * 自定义CheckButton
	 */
	@Override
	public Object onLImgButtonCheckListener(LImgCheckButton imgCheckBtn,
			String eventTag, boolean ischecked)
	{
		// Called by a button after it has already checked itself; it unchecks all buttons, then
		// rechecks the clicked one so exactly one stays selected. It always returns null.
		try
		{
			if (imgCheckBtn != null && _edlist != null)
			{
				if (_body_rg_ll != null && _body_rg_ll.getChildCount() > 0)
				{
					// 遍历菜单面板
					for (int i = 0; i < _body_rg_ll.getChildCount(); i++)
					{
						if (_body_rg_ll.getChildAt(i) != null
								&& _body_rg_ll.getChildAt(i) instanceof LImgCheckButton)
						{
							((LImgCheckButton) _body_rg_ll.getChildAt(i))
									.setChecked(false);
						}
					}
				}
				// 设置按钮选中背景
				imgCheckBtn.setChecked(true);

				// Matches by the label text that was stored when the button was added, so with two
				// buttons both labelled "Home" the first entry's eventValue is reported, and a
				// button relabelled later with setText finds no entry and notifies nobody.
				for (int i = 0; i < _edlist.size(); i++)
				{
					if (_edlist.get(i) != null
							&& imgCheckBtn.getTextValue().equals(
									_edlist.get(i).txt))
					{
						if (_listener != null)
							_listener.OnLCheckMenuClickListener(imgCheckBtn,
									eventTag, _edlist.get(i).eventValue);
						return null;
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.i("onLImgButtonCheckListener", e.getLocalizedMessage());
		}
		return null;
	}

	private void regEvent(boolean b)
	{
	}

	/**
	 * Releases each button through its own OnDestroy before clearing the row, so the buttons drop
	 * their listener references to this view.
	 */
	public void OnDestroy()
	{
		regEvent(false);
		_listener = null;
		_context = null;
		_edlist = null;

		if (_body_rg_ll != null)
		{
			if (_body_rg_ll != null && _body_rg_ll.getChildCount() > 0)
			{
				// 遍历菜单面板
				for (int i = 0; i < _body_rg_ll.getChildCount(); i++)
				{
					if (_body_rg_ll.getChildAt(i) != null
							&& _body_rg_ll.getChildAt(i) instanceof LImgCheckButton)
					{
						((LImgCheckButton) _body_rg_ll.getChildAt(i))
								.OnDestroy();
					}
				}
			}
			_body_rg_ll.removeAllViews();
			_body_rg_ll = null;
		}
	}

	/**
	 * Per-button record in _edlist: the tag, the label text used for lookup on click, and the
	 * eventValue handed to the menu listener.
	 */
	class eventData
	{
		public String value = null;
		public String txt = null;
		public int eventValue = 0;
	}
}

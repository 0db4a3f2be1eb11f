/*
 * Builds a horizontally scrolling tab strip. Items added through addItem are kept as TabView
 * objects in a list, and update() rebuilds the title row from that list. It gives every tab the
 * same width and sizes the underline and the baseline to match. onMeasure works out that shared
 * width from the space it is given and calls update() on every pass, so stored settings and newly
 * added items show up on the next layout. A tap on a tab reaches onClick, which notifies the
 * listeners and calls setSelected; that recolors the labels and posts a runnable that moves the
 * underline and scrolls the tab toward the centre.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

import java.util.ArrayList;

public class LTabTitleView extends HorizontalScrollView implements View.OnClickListener
{
	private Context							_context					= null;
	private LinearLayout					_view						= null;
	private LinearLayout					_layout_title				= null;
	private LinearLayout					_layout_line				= null;
	private View							_layout_line_1				= null;
	/**
	 * Shared width in pixels of every tab and of the underline; it stays -1 until a measure pass
	 * runs with items, and LayoutParams reads -1 as MATCH_PARENT.
	 */
	private int								_mMaxTabWidth				= -1;
	private float							_density					= 1.0f;
	/**
	 * _oldSelected and _newSelected are the previous and current indexes; multiplied by
	 * _mMaxTabWidth they give the underline's start and end x.
	 */
	private int								_oldSelected				= 0;
	private int								_newSelected				= 0;
	private ArrayList<TabView>				_list						= null;
	/**
	 * Runnable still pending from setSelected, kept so that a newer selection or OnDestroy can
	 * remove it before it runs.
	 */
	private Runnable						_mTabSelector				= null;
	private OnLTabTitleViewSelectedListener	_selectedListener			= null;
	private OnLTabTitleViewClickListener	_clickListener				= null;
	private int								_textColor					= Color.parseColor("#666666");
	private int								_seletedTextColor			= Color.parseColor("#1852a4");
	private float							_textSize					= UIManager.getInstance().FontSize16;
	/**
	 * Both line heights are in dp and are multiplied by _density in update().
	 */
	private int								_baselineHeight				= 1;
	private int								_selectedlineHeight			= 2;
	/**
	 * update() uses _imgWidth as raw pixels but multiplies _imgHeight by density; a value of 0 or
	 * less leaves TabView's own size in place.
	 */
	private int								_imgWidth					= -1;
	private int								_imgHeight					= -1;
	/**
	 * Minimum text height in dp; -1 means it is not applied.
	 */
	private int								_textMinHeight				= -1;
	/**
	 * Copied into each TabView when addItem runs, so a later change affects only tabs added after
	 * it.
	 */
	private int								_textGravity				= Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

	public LTabTitleView(Context context)
	{
		super(context);
		_context = context;
		// Density is read before init() because init() scales the line heights with it.
		_density = FrameworkManager.getInstance().getDensity();
		setHorizontalScrollBarEnabled(false);
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// The viewport is filled only when the width is exact, so the row stretches in that case
		// and scrolls freely under AT_MOST or UNSPECIFIED.
		boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);
		if (_list != null && _list.size() > 0)
		{
			int childCount = _list.size();
			// Minimum tab width of 120dp, for example 360px at density 3.
			int minw = (int) (120.0f * _density);
			if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST))
			{
				// With more than three tabs, each gets 30% of the width, computed only while the
				// value is still -1, so it stays fixed after the first such pass; for example
				// 1080px gives 324, which the 120dp minimum then raises to 360 at density 3.
				if (childCount > 3)
				{
					if (-1 == _mMaxTabWidth)
					{
						_mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.3f);
					}
				}
				else
				{
					// Three or fewer tabs split the width evenly and are recomputed on every pass:
					// 1080 / 3 = 360, 1080 / 2 = 540.
					_mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / childCount;
				}
				if (minw > _mMaxTabWidth)
				{
					_mMaxTabWidth = minw;
				}
			}
			else
			{
				// A single tab, or an UNSPECIFIED width, takes the whole size from the spec.
				_mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec);
			}
			// Rebuilding before super.onMeasure means the children are measured with the new width
			// already in their layout params.
			update();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Ignores an index at or past the child count. It recolors the labels through changeTextColor
	 * without a rebuild and defers the underline move and scroll to a posted runnable.
	 */
	public void setSelected(final int index)
	{
		try
		{
			if (_layout_title != null && index < _layout_title.getChildCount())
			{
				_oldSelected = _newSelected;
				_newSelected = index;
				changeTextColor(index);
				final View tabView = _layout_title.getChildAt(index);
				// Cancels any earlier pending runnable, so only the latest selection animates and
				// scrolls.
				if (_mTabSelector != null)
				{
					removeCallbacks(_mTabSelector);
				}
				// Posted so that it runs after layout, when tabView.getLeft(), tabView.getWidth()
				// and getWidth() hold measured values.
				_mTabSelector = new Runnable()
				{
					@Override
					public void run()
					{
						// Centres the tab: left 720, tab width 360 and strip width 1080 give 720 -
						// (1080 - 360) / 2 = 360.
						final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
						// The underline moves from the old offset to the new one, and fillAfter
						// keeps it there. When called from onClick, _newSelected already equals
						// index, so the start and end coincide and the line is simply placed at
						// the new offset.
						final Animation animation = new TranslateAnimation(_mMaxTabWidth * _oldSelected, _mMaxTabWidth * _newSelected, 0, 0);
						if (animation != null)
						{
							animation.setDuration(10);
							animation.setFillAfter(true);
							_layout_line.startAnimation(animation);
						}
						smoothScrollTo(scrollPos, 0);
						_mTabSelector = null;
					}
				};
				post(_mTabSelector);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Removes every tab view and re-adds each list item in order. It writes each item's position
	 * into _index, which onClick reads back. If nothing was ever added, _list is null and the
	 * exception from size() is swallowed after the row has been cleared.
	 */
	public void update()
	{
		try
		{
			if (_layout_title != null)
			{
				_layout_title.removeAllViews();
				for (int i = 0; i < _list.size(); i++)
				{
					TabView tab = _list.get(i);
					if (tab != null)
					{
						tab._index = i;
						tab.setFocusable(true);
						if (tab.getTextView() != null)
						{
							// Coloring follows _newSelected, so a rebuild keeps the highlight on
							// the current tab.
							if (i == _newSelected)
							{
								tab.getTextView().setTextColor(_seletedTextColor);
							}
							else
							{
								tab.getTextView().setTextColor(_textColor);
							}
							tab.getTextView().setTextSize(_textSize);
							if (-1 != _textMinHeight)
							{
								// The minimum height is stored in dp and scaled here.
								tab.getTextView().setMinimumHeight((int) (_textMinHeight * _density));
							}
						}
						if (tab.getImageView() != null)
						{
							if (_imgHeight > 0 || _imgWidth > 0)
							{
								LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getImageView().getLayoutParams();
								if (lp != null)
								{
									if (_imgWidth > 0)
									{
										lp.width = _imgWidth;
									}
									if (_imgHeight > 0)
									{
										lp.height = (int) (_imgHeight * _density);
									}
									tab.getImageView().setLayoutParams(lp);
								}
							}
						}
						// Routes every tab tap to this view's onClick.
						tab.setOnClickListener(this);
						_layout_title.addView(tab, new LinearLayout.LayoutParams(_mMaxTabWidth, LayoutParams.MATCH_PARENT));
					}
				}
				if (_layout_line != null)
				{
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) _layout_line.getLayoutParams();
					// The underline is one tab wide, with its height converted from dp.
					lp.width = _mMaxTabWidth;
					lp.height = (int) (_selectedlineHeight * _density);
					_layout_line.setLayoutParams(lp);
				}
				if (_layout_line_1 != null)
				{
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) _layout_line_1.getLayoutParams();
					// The baseline spans all tabs: 5 tabs of 360px give 1800px.
					lp.width = _mMaxTabWidth * _list.size();
					lp.height = (int) (_baselineHeight * _density);
					_layout_line_1.setLayoutParams(lp);
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Recolors the labels without rebuilding; list position matches child position because
	 * update() adds children in list order.
	 */
	private void changeTextColor(int curentIndex)
	{
		try
		{
			if (_list != null)
			{
				for (int i = 0; i < _list.size(); i++)
				{
					TabView tab = _list.get(i);
					if (tab != null)
					{
						if (tab.getTextView() != null)
						{
							if (i == curentIndex)
							{
								tab.getTextView().setTextColor(_seletedTextColor);
							}
							else
							{
								tab.getTextView().setTextColor(_textColor);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Builds the single vertical container holding the title row, the underline and the baseline;
	 * the null check on _view keeps this to one run.
	 */
	private void init()
	{
		try
		{
			setFillViewport(true);
			if (_view == null)
			{
				_view = new LinearLayout(_context);
				if (_view != null)
				{
					_view.setOrientation(LinearLayout.VERTICAL);
					_layout_title = new LinearLayout(_context);
					if (_layout_title != null)
					{
						// Height 0 with weight 1 lets the title row take all the height left over
						// after the two lines.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
						if (params != null)
						{
							params.weight = 1;
							_layout_title.setLayoutParams(params);
						}
						_layout_title.setOrientation(LinearLayout.HORIZONTAL);
						_layout_title.setGravity(Gravity.CENTER);
						_view.addView(_layout_title);
					}
					_layout_line = new LinearLayout(_context);
					if (_layout_line != null)
					{
						// The starting 80px width and 4dp height apply only until update() sets
						// the tab width and _selectedlineHeight.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80, (int) (4.0f * _density));
						_layout_line.setLayoutParams(lp);
						_layout_line.setBackgroundColor(Color.parseColor("#017FAF"));
						_view.addView(_layout_line);
					}
					_layout_line_1 = new View(_context);
					if (_layout_line_1 != null)
					{
						_layout_line_1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * _density)));
						_layout_line_1.setBackgroundColor(Color.parseColor("#017FAF"));
						_view.addView(_layout_line_1);
					}
					// HorizontalScrollView holds one child, and this container is that child.
					addView(_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Detaches each tab's click listener and calls its OnDestroy, drops the list and listeners,
	 * and cancels any pending selector runnable so it cannot run on released fields. Afterwards
	 * getCount returns 0.
	 */
	public void OnDestroy()
	{
		if (_list != null)
		{
			for (int i = 0; i < _list.size(); i++)
			{
				if (_list.get(i) != null)
				{
					if (_list.get(i) instanceof TabView)
					{
						_list.get(i).setOnClickListener(null);
						_list.get(i).OnDestroy();
					}
				}
			}
			_list.clear();
			_list = null;
		}
		_selectedListener = null;
		_clickListener = null;
		if (_mTabSelector != null)
		{
			removeCallbacks(_mTabSelector);
		}
		_mTabSelector = null;
		_layout_line_1 = null;
		_layout_line = null;
		_layout_title = null;
		_view = null;
		_context = null;
	}

	public void setOnLTabTitleViewSelectedListener(OnLTabTitleViewSelectedListener listener)
	{
		_selectedListener = listener;
	}

	public void setOnLTabTitleViewClickListener(OnLTabTitleViewClickListener listener)
	{
		_clickListener = listener;
	}

	public int getCount()
	{
		return _list != null ? _list.size() : 0;
	}

	/**
	 * Applied to the title row right away, unlike the stored settings below.
	 */
	public void setItemGravity(int gravity)
	{
		if (_layout_title != null)
		{
			_layout_title.setGravity(gravity);
		}
	}

	public void setMinHeight(int height)
	{
		_textMinHeight = height;
	}

	/**
	 * This and the following size and color setters only store values; they show on the next
	 * update(), which the next measure pass runs.
	 */
	public void setTextColor(int color)
	{
		_textColor = color;
	}

	public void setSeletedTextColor(int color)
	{
		_seletedTextColor = color;
	}

	public void setTextSize(float size)
	{
		_textSize = size;
	}

	public void setImgWidth(int width)
	{
		_imgWidth = width;
	}

	public void setImgHeight(int height)
	{
		_imgHeight = height;
	}

	/**
	 * Baseline color and visibility apply at once; the baseline height waits for update().
	 */
	public void setBaselineColor(int color)
	{
		if (_layout_line_1 != null)
		{
			_layout_line_1.setBackgroundColor(color);
		}
	}

	public void setBaselineHeight(int height)
	{
		_baselineHeight = height;
	}

	public void setBaselineVisibility(int visibility)
	{
		if (_layout_line_1 != null)
		{
			_layout_line_1.setVisibility(visibility);
		}
	}

	public void setSelectedlineColor(int color)
	{
		if (_layout_line != null)
		{
			_layout_line.setBackgroundColor(color);
		}
	}

	public void setSelectedlineHeight(int height)
	{
		_selectedlineHeight = height;
	}

	public void setSelectedlineVisibility(int visibility)
	{
		if (_layout_line != null)
		{
			_layout_line.setVisibility(visibility);
		}
	}

	/**
	 * Colors the inner container rather than the scroll view itself.
	 */
	@Override
	public void setBackgroundColor(int color)
	{
		if (_view != null)
		{
			_view.setBackgroundColor(color);
		}
	}

	public void setTextGravity(int gravity)
	{
		_textGravity = gravity;
	}

	/**
	 * An item is accepted only with non-empty text or a non-zero image id. It does not rebuild, so
	 * the tab appears on the next measure pass or rebuild.
	 */
	public void addItem(String text, int imgid, Object data)
	{
		try
		{
			if ((text != null && !"".equals(text)) || imgid != 0)
			{
				if (_list == null)
				{
					_list = new ArrayList<TabView>();
				}
				if (_list != null)
				{
					TabView tab = new TabView(_context, imgid, text, data);
					if (tab != null)
					{
						tab.setTextGravity(_textGravity);
						_list.add(tab);
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * The text overloads reject empty text before delegating; the image overloads rely on the
	 * imgid check inside addItem.
	 */
	public void addItem(String text)
	{
		if (text != null && !"".equals(text))
		{
			addItem(text, 0, null);
		}
	}

	public void addItem(String text, Object data)
	{
		if (text != null && !"".equals(text))
		{
			addItem(text, 0, data);
		}
	}

	public void addItem(int imgid)
	{
		addItem(null, imgid, null);
	}

	public void addItem(int imgid, Object data)
	{
		addItem(null, imgid, data);
	}

	/**
	 * For an index within the list, the existing tab is changed in place. The text is always
	 * written when a TextView exists, so the image-only overloads pass null into it. The image
	 * changes only for a non-zero imgid, and the data is always overwritten. A tab without a
	 * TextView does not gain one.
	 */
	public void updateItem(int index, String text, int imgid, Object data)
	{
		try
		{
			if (_list == null)
			{
				_list = new ArrayList<TabView>();
			}
			if (_list != null)
			{
				if (_list.size() != 0 && index < _list.size())
				{
					TabView tab = _list.get(index);
					if (tab != null)
					{
						if (tab.getTextView() != null)
						{
							tab.getTextView().setText(text);
						}
						if (imgid != 0)
						{
							if (tab.getImageView() != null)
							{
								tab.getImageView().setImageResource(imgid);
							}
						}
						tab.setData(data);
					}
				}
				else
				{
					// For an empty list or an index past the end, a new item is appended
					// regardless of the index, then the row is rebuilt.
					addItem(text, imgid, data);
					update();
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	public void updateItem(int index, String text)
	{
		if (text != null && !"".equals(text))
		{
			updateItem(index, text, 0, null);
		}
	}

	public void updateItem(int index, String text, Object data)
	{
		if (text != null && !"".equals(text))
		{
			updateItem(index, text, 0, data);
		}
	}

	public void updateItem(int index, int imgid)
	{
		updateItem(index, null, imgid, null);
	}

	public void updateItem(int index, int imgid, Object data)
	{
		updateItem(index, null, imgid, data);
	}

	public void removeItem(int index)
	{
		if (_list != null)
		{
			_list.remove(index);
			// The rebuild renumbers _index for the remaining tabs; _newSelected is not adjusted.
			update();
		}
	}

	public void removeAll()
	{
		if (_list != null)
		{
			// Keeps the list object, so later addItem calls reuse it; _newSelected is left as it
			// was.
			_list.clear();
			update();
		}
	}

	public Object getData(int index)
	{
		// Returns null when there is no list or the index is past the end.
		return _list != null ? index < _list.size() ? _list.get(index).getData() : null : null;
	}

	public int getSelected()
	{
		return _newSelected;
	}

	/**
	 * The click listener fires on every tap, including a repeat tap on the current tab. The
	 * selected listener and setSelected run only when the index changes. The reported text is null
	 * for a tab without a TextView.
	 */
	@Override
	public void onClick(View v)
	{
		try
		{
			if (v != null)
			{
				if (v instanceof TabView)
				{
					TabView tab = (TabView) v;
					if (tab != null)
					{
						_oldSelected = _newSelected;
						_newSelected = tab.getIndex();
						String text = null;
						if (tab.getTextView() != null)
						{
							if (tab.getTextView().getText() != null)
							{
								text = tab.getTextView().getText().toString();
							}
						}
						if (_clickListener != null)
						{
							_clickListener.onLTabTitleViewClick(_newSelected, text, tab.getData());
						}
						if (_oldSelected != _newSelected)
						{
							if (_selectedListener != null)
							{
								_selectedListener.onLTabTitleViewSelected(this, _newSelected, text, tab.getData());
							}
							setSelected(_newSelected);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Vertical cell with an optional image on top (34dp square by default) and a text below that
	 * fills the remaining height through weight.
	 */
	private class TabView extends LinearLayout
	{
		private Context		_context		= null;
		private float		_density		= 1.0f;
		/**
		 * Stays -1 until update() assigns the tab's position.
		 */
		private int			_index			= -1;
		private ImageView	_iv				= null;
		private TextView	_tv				= null;
		private int			imgWidth		= 34;
		private int			imgHeight		= 34;
		private Object		_data			= null;
		/**
		 * The constructor's init() applies this default to the text, and addItem then overwrites
		 * it through setTextGravity.
		 */
		private int			_textGravity	= Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

		public TabView(Context context, int imgid, String text, Object d)
		{
			super(context);
			_context = context;
			init(imgid, text, d);
		}

		private void init(int imgid, String text, Object d)
		{
			try
			{
				if (_context != null)
				{
					_density = FrameworkManager.getInstance().getDensity();
					setOrientation(LinearLayout.VERTICAL);
					// The image view is created only for a non-zero imgid; otherwise getImageView
					// returns null and update() skips the image sizing.
					if (imgid != 0)
					{
						if (_iv == null)
						{
							_iv = new ImageView(_context);
							if (_iv != null)
							{
								_iv.setImageResource(imgid);
								addView(_iv, new LinearLayout.LayoutParams((int) (imgWidth * _density), (int) (imgHeight * _density)));
							}
						}
					}
					// Tabs without text have no TextView, so color and size settings skip them.
					if (text != null && !"".equals(text))
					{
						if (_tv == null)
						{
							_tv = new TextView(_context);
							if (_tv != null)
							{
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
								if (params != null)
								{
									params.weight = 1;
									_tv.setLayoutParams(params);
								}
								_tv.setText(text);
								_tv.setFocusable(true);
								_tv.setMinWidth((int) (40.0f * _density));
								_tv.setGravity(_textGravity);
								addView(_tv);
							}
						}
					}
					_data = d;
				}
			}
			catch (Exception e)
			{
			}
		}

		public void setTextGravity(int gravity)
		{
			_textGravity = gravity;
			if (_tv != null)
			{
				_tv.setGravity(gravity);
			}
		}

		public ImageView getImageView()
		{
			return _iv;
		}

		public TextView getTextView()
		{
			return _tv;
		}

		public void setData(Object d)
		{
			_data = d;
		}

		public Object getData()
		{
			return _data;
		}

		public int getIndex()
		{
			return _index;
		}

		/**
		 * Only drops references; the child views stay attached.
		 */
		public void OnDestroy()
		{
			_tv = null;
			_iv = null;
			_context = null;
		}

		/**
		 * Measures naturally first and, if the result is wider than the shared tab width, measures
		 * again at exactly that width, so a long label cannot widen one tab. For example, a 400px
		 * label with a 360px tab width is measured again at 360.
		 */
		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			if (_mMaxTabWidth > 0 && getMeasuredWidth() > _mMaxTabWidth)
			{
				super.onMeasure(MeasureSpec.makeMeasureSpec(_mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}
	}

	/**
	 * Invoked only from onClick, when the chosen index differs from the previous one, with this
	 * strip as the view.
	 */
	public static interface OnLTabTitleViewSelectedListener
	{
		/** <center>
		 * <table border="0" cellpadding="2" cellspacing="1" bgcolor="#eff7ff" width="90%">
		 * <tr>
		 * <td align="left" style="font-color:#777777">&nbsp;&nbsp;方法描述</td>
		 * </tr>
		 * </table>
		 * </center>
		 * 描述：监听器回调接口
		 * <table border="0" cellpadding="0" cellspacing="5" bgcolor="" width="90%">
		 * <tr>
		 * <td valign="top" align="left" width="130px">参数:</td>
		 * <td align="left"></td>
		 * </tr>
		 * <tr>
		 * <td valign="top"
		 * align="left">view</td>
		 * <td align="left">触发事件的标签栏视图。</td>
		 * </tr>
		 * <tr>
		 * <td valign="top"
		 * align="left">index</td>
		 * <td align="left">当前选中的项目索引。</td>
		 * </tr>
		 * <tr>
		 * <td valign="top"
		 * align="left">text</td>
		 * <td align="left">当前选中的项目文本。</td>
		 * </tr>
		 * <tr>
		 * <td valign="top"
		 * align="left">data</td>
		 * <td align="left">当前选中的项目数据。</td>
		 * </tr>
		 * </table>
		 * <table border="0" cellpadding="0" cellspacing="5"
		 * bgcolor="" width="90%">
		 * <tr>
		 * <td align="left" width="130px">返回:</td>
		 * <td align="left">无。</td>
		 * </tr>
		 * </table> ===================================== */
		void onLTabTitleViewSelected(View view, int index, String text, Object data);
	}
}

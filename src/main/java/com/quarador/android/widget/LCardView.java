/*
 * Builds a white card made of a title bar, a body that takes the remaining height, and a footer
 * holding "下一页" and "更多" links, then fills the body from an LCardViewAdapter. When the adapter
 * reports a change, the body is cleared and rebuilt with one bordered ListCardViewItemView per
 * adapter view, or with the tips view when the adapter is empty. Clicks on the two footer links,
 * on item wrappers and on the tips view icon are routed back to this card and forwarded to
 * whichever of the four listeners is set. The constructor builds everything, so the setters work
 * right after construction.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

public class LCardView extends LBorderLinearLayout implements View.OnClickListener, LCardViewAdapter.OnlistCardViewAdapterChangeListener, FormTipsView.OnFormTipsViewIconClickListener
{
	public interface OnListCardViewMoreClickListener
	{
		void onListCardViewMoreClick(View view);
	}

	public interface OnListCardViewNextClickListener
	{
		void onListCardViewNextClick(View view);
	}

	public interface OnListCardViewItemClickListener
	{
		void onListCardViewItemClick(View view, Object obj);
	}

	public interface OnListCardViewRefreshListener
	{
		void onListCardViewRefresh(View view);
	}

	private Context _context = null;
	/**
	 * Set from FrameworkManager in init, and every dp size here is multiplied by it; for example,
	 * 36 at density 2.0 gives a 72-pixel title bar and footer.
	 */
	private float _density = 1.0f;// 密度
	private LBorderLinearLayout _titleview = null;// 标题栏
	private TextView _title = null;// 标题
	/**
	 * A weighted slot to the right of the title text, exposed through getTitleBodyView so callers
	 * can add their own views.
	 */
	private LinearLayout _titlebody = null;
	private LinearLayout _body = null;// 中间的
	/**
	 * Created in init but attached to the body only by setTipsViewVisibility.
	 */
	private FormTipsView _tipsview = null;
	private LBorderLinearLayout _footbody = null;// 底部
	private LinearLayout _nextbody = null;// 下一页
	private LinearLayout _morebody = null;// 更多
	private LCardViewAdapter _adapter = null;
	private OnListCardViewItemClickListener _itemClickListener = null;
	private OnListCardViewMoreClickListener _moreClickListener = null;
	private OnListCardViewNextClickListener _nextClickListener = null;
	private OnListCardViewRefreshListener _refreshListener = null;

	public LCardView(Context context)
	{
		super(context);
		_context = context;
		init();
	}

	/**
	 * Attaches or clears the click handlers of the footer links and the icon handler of the tips
	 * view. Item wrappers get their click handler when the adapter rebuild creates them.
	 */
	private void regEvent(boolean isreg)
	{
		try
		{
			if (_nextbody != null)
			{
				_nextbody.setOnClickListener(isreg ? this : null);
			}
			if (_morebody != null)
			{
				_morebody.setOnClickListener(isreg ? this : null);
			}
			if (_tipsview != null)
			{
				_tipsview.setOnFormTipsViewIconClickListener(isreg ? this : null);
			}
		}
		catch (Exception e)
		{
		}
	}

	private void init()
	{
		try
		{
			_density = FrameworkManager.getInstance().getDensity();
			setBorderVisibility(false, true, false, false);
			setBorderColor(Color.parseColor("#f3f2f2"));
			setStrokeWidth(10);
			setOrientation(LinearLayout.VERTICAL);
			setBackgroundColor(Color.WHITE);
			// The card is padded on the left, top and right but not at the bottom; for example,
			// each side is 20 pixels at density 2.0.
			setPadding((int) (10 * _density), (int) (10 * _density), (int) (10 * _density), 0);
			if (_context != null)
			{
				_titleview = new LBorderLinearLayout(_context);
				if (_titleview != null)
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (36 * _density));
					if (params != null)
					{
						_titleview.setLayoutParams(params);
					}
					_titleview.setOrientation(LinearLayout.HORIZONTAL);
					_titleview.setGravity(Gravity.CENTER_VERTICAL);
					_titleview.setBorderVisibility(false, false, false, true);
					_titleview.setStrokeWidth(0.8f);
					_titleview.setBorderColor(Color.parseColor("#f4f2f3"));
					/** 标题栏 */
					_title = new TextView(_context);
					if (_title != null)
					{
						LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						if (_params != null)
						{
							_title.setLayoutParams(_params);
						}
						_title.setTextSize(UIManager.getInstance().FontSize14);
						_title.setTextColor(Color.parseColor("#239ff4"));
						_titleview.addView(_title);
					}
					_titlebody = new LinearLayout(_context);
					if (_titlebody != null)
					{
						// Zero width with weight 1 makes the title body take all the horizontal
						// space left after the title text.
						LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
						if (_params != null)
						{
							_params.weight = 1.0f;
							_titlebody.setLayoutParams(_params);
						}
						_titlebody.setOrientation(LinearLayout.HORIZONTAL);
						_titleview.addView(_titlebody);
					}
					addView(_titleview);
				}
				/** 中间的 */
				_body = new LinearLayout(_context);
				if (_body != null)
				{
					// Zero height with weight 1 lets the body fill the height between the title
					// bar and the footer.
					LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
					if (_params != null)
					{
						_params.weight = 1.0f;
						_body.setLayoutParams(_params);
					}
					_body.setOrientation(LinearLayout.VERTICAL);
					_body.setBackgroundColor(Color.WHITE);
					// Only created here; it is added to the body by setTipsViewVisibility, so the
					// card shows no tips until asked.
					_tipsview = new FormTipsView(_context);
					addView(_body);
				}
				/** 底部 */
				_footbody = new LBorderLinearLayout(_context);
				if (_footbody != null)
				{
					_footbody.setBorderVisibility(false, true, false, false);
					_footbody.setStrokeWidth(0.4f);
					_footbody.setBorderColor(Color.parseColor("#d2d2d2"));
					_footbody.setOrientation(LinearLayout.HORIZONTAL);
					_footbody.setGravity(Gravity.CENTER_VERTICAL);
					/** 下一页 */
					_nextbody = new LinearLayout(_context);
					if (_nextbody != null)
					{
						_nextbody.setOrientation(LinearLayout.HORIZONTAL);
						_nextbody.setGravity(Gravity.CENTER);
						TextView tv = new TextView(_context);
						if (tv != null)
						{
							tv.setTextSize(UIManager.getInstance().FontSize13);
							tv.setTextColor(Color.rgb(120, 205, 255));
							tv.setText("下一页");
							_nextbody.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						}
						_footbody.addView(_nextbody, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					// This weighted empty spacer pushes the more link to the far end of the
					// footer, leaving the next link at the start.
					LinearLayout spline = new LinearLayout(_context);
					if (spline != null)
					{
						LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
						if (_params != null)
						{
							_params.weight = 1.0f;
							spline.setLayoutParams(_params);
						}
						_footbody.addView(spline);
					}
					/** 更多 */
					_morebody = new LinearLayout(_context);
					if (_morebody != null)
					{
						_morebody.setOrientation(LinearLayout.HORIZONTAL);
						_morebody.setGravity(Gravity.CENTER);
						_morebody.setPadding((int) (10 * _density), 0, 0, 0);
						TextView tv = new TextView(_context);
						if (tv != null)
						{
							tv.setTextSize(UIManager.getInstance().FontSize13);
							tv.setTextColor(Color.rgb(120, 205, 255));
							tv.setText("更多");
							_morebody.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						}
						_footbody.addView(_morebody, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					addView(_footbody, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (36 * _density)));
				}
			}
			// Registration comes last because it needs the footer links and the tips view built
			// above; if _context was null they are all null and nothing is attached.
			regEvent(true);
		}
		catch (Exception e)
		{
		}
	}

	public void setTipsViewLoadText(String text)
	{
		if (_tipsview != null)
		{
			_tipsview.setLoadText(text);
		}
	}

	public void setTipsViewNoDataText(String text)
	{
		if (_tipsview != null)
		{
			_tipsview.setNoDataText(text);
		}
	}

	public void setTipsViewText(String text)
	{
		if (_tipsview != null)
		{
			_tipsview.setText(text);
		}
	}

	/**
	 * The type is set before the visibility change, so the tips view already carries the new type
	 * when it is attached.
	 */
	public void setTipsViewVisibility(int visibility, int type)
	{
		if (_tipsview != null)
		{
			_tipsview.setType(type);
		}
		setTipsViewVisibility(visibility);
	}

	/**
	 * Any value other than View.VISIBLE, including INVISIBLE, detaches the tips view from the body
	 * instead of hiding it.
	 */
	public void setTipsViewVisibility(int visibility)
	{
		try
		{
			if (_body != null && _tipsview != null)
			{
				if (visibility == View.VISIBLE)
				{
					// The index check keeps the view from being added twice, because adding a view
					// that already has a parent throws.
					if (_body.indexOfChild(_tipsview) < 0)
					{
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						if (params != null)
						{
							params.setMargins(0, (int) (20 * _density), 0, (int) (20 * _density));
							_tipsview.setLayoutParams(params);
						}
						_body.addView(_tipsview);
					}
				}
				else
				{
					if (_body.indexOfChild(_tipsview) >= 0)
					{
						_body.removeView(_tipsview);
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	public void setOnListCardViewItemClickListener(OnListCardViewItemClickListener listener)
	{
		_itemClickListener = listener;
	}

	public void setOnListCardViewMoreClickListener(OnListCardViewMoreClickListener listener)
	{
		_moreClickListener = listener;
	}

	public void setOnListCardViewNextClickListener(OnListCardViewNextClickListener listener)
	{
		_nextClickListener = listener;
	}

	public void setOnListCardViewRefreshListener(OnListCardViewRefreshListener listener)
	{
		_refreshListener = listener;
	}

	/**
	 * Unhooks the old adapter so its later notifications no longer rebuild this card. The body is
	 * not rebuilt here and stays as it is until the new adapter calls notifyDataSetChanged.
	 */
	public void setAdapter(LCardViewAdapter adapter)
	{
		if (_adapter != null)
		{
			_adapter.setOnlistCardViewAdapterChangeListener(null);
		}
		_adapter = adapter;
		if (_adapter != null)
		{
			_adapter.setOnlistCardViewAdapterChangeListener(this);
		}
	}

	public void setTitleVisibility(int visibility)
	{
		if (_titleview != null)
		{
			_titleview.setVisibility(visibility);
		}
	}

	public void setFootVisibility(int visibility)
	{
		if (_footbody != null)
		{
			_footbody.setVisibility(visibility);
		}
	}

	public void setNextVisibility(int visibility)
	{
		if (_nextbody != null)
		{
			_nextbody.setVisibility(visibility);
		}
	}

	public void setMoreVisibility(int visibility)
	{
		if (_morebody != null)
		{
			_morebody.setVisibility(visibility);
		}
	}

	public LinearLayout getTitleBodyView()
	{
		return _titlebody;
	}

	public void setTitleTextSize(float fontsize)
	{
		if (_title != null)
		{
			_title.setTextSize(fontsize);
		}
	}

	public void setTitleTextColor(int color)
	{
		if (_title != null)
		{
			_title.setTextColor(color);
		}
	}

	public void setTitle(String title)
	{
		if (_title != null)
		{
			_title.setText(title);
		}
	}

	/**
	 * Returns the current title text, or null only if the title view was never created.
	 */
	public String getTitle()
	{
		return _title != null ? _title.getText().toString() : null;
	}

	public void setBodyGravity(int gravity)
	{
		if (_body != null)
		{
			_body.setGravity(gravity);
		}
	}

	/**
	 * Appends to the body rather than replacing its content; the next adapter change removes these
	 * views together with the items.
	 */
	public void setBodyView(View view)
	{
		if (_body != null)
		{
			_body.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setBodyView(View view, LinearLayout.LayoutParams params)
	{
		if (_body != null)
		{
			_body.addView(view, params);
		}
	}

	public LinearLayout getBody()
	{
		return _body;
	}

	@Override
	public void OnDestroy()
	{
		regEvent(false);
		super.OnDestroy();
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			if (v != null)
			{
				// Views are matched by identity against the two footer links first, then by type
				// for item wrappers.
				if (v == _nextbody)
				{
					if (_nextClickListener != null)
					{
						_nextClickListener.onListCardViewNextClick(this);
					}
				}
				else if (v == _morebody)
				{
					if (_moreClickListener != null)
					{
						_moreClickListener.onListCardViewMoreClick(this);
					}
				}
				else if (v instanceof ListCardViewItemView)
				{
					if (_itemClickListener != null && _adapter != null && _body != null)
					{
						// The wrapper's child index in the body is used as the adapter position,
						// so the body must hold only the wrappers, in adapter order; for example,
						// the third wrapper gives getItem(2).
						_itemClickListener.onListCardViewItemClick(this, _adapter.getItem(_body.indexOfChild(v)));
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Wraps each adapter view with a thin bottom divider and gives it a click target that onClick
	 * recognises by its type.
	 */
	protected class ListCardViewItemView extends LBorderLinearLayout
	{
		private Context _context = null;

		public ListCardViewItemView(Context context)
		{
			super(context);
			_context = context;
			init();
		}

		private void init()
		{
			try
			{
				setOrientation(LinearLayout.VERTICAL);
				setBorderVisibility(false, false, false, true);
				setStrokeWidth(0.3f);
				setBorderColor(Color.parseColor("#efefef"));
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public void onFormTipsViewIconClick(View view, View eventview)
	{
		// A click on the tips view icon is reported to the refresh listener, with this card as the
		// view.
		try
		{
			if (_refreshListener != null)
			{
				_refreshListener.onListCardViewRefresh(this);
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	@Override
	public void onlistCardViewAdapterChange()
	{
		try
		{
			// Rebuilds the body from scratch on every change. All children are removed first,
			// including the tips view and any views added through setBodyView.
			if (_body != null && _adapter != null)
			{
				_body.removeAllViews();
				final int c = _adapter.getCount();
				if (c > 0)
				{
					/** 说明有数据 */
					setTipsViewVisibility(View.GONE);
					for (int i = 0; i < c; i++)
					{
						// getView is called with a null convertView and a null parent, so the
						// adapter gets no view to reuse.
						View view = _adapter.getView(i, null, null);
						// A null view from getView is skipped and gets no wrapper.
						if (view != null)
						{
							ListCardViewItemView itemview = new ListCardViewItemView(_context);
							if (itemview != null)
							{
								// The last wrapper loses its divider; for example, with 3 items
								// only positions 0 and 1 keep one.
								if (i == c - 1)
								{
									itemview.setBorderVisibility(false, false, false, false);
								}
								itemview.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
								itemview.setOnClickListener(this);
								_body.addView(itemview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							}
						}
					}
				}
				else
				{
					/** 说明没有数据 */
					setTipsViewVisibility(View.VISIBLE);
				}
			}
		}
		catch (Exception e)
		{
		}
	}
}

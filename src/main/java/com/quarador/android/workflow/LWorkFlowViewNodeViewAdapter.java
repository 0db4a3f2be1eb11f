/*
 * Builds list rows for MarkCache entries, each showing the entry's cached text on a single
 * ellipsized line with a fixed " 移除 " label at its right end. getItemView creates each row in code
 * and tags its two TextViews with ids 1 and 2; getView later finds them by those ids to bind the
 * text and click handlers. A tap on the text goes to the click listener and a tap on the label
 * goes to the delete listener, each with the row's MarkCache. The entry is dropped from the list
 * only when remove is called. The list given to setData is kept by reference, so clean and remove
 * change the caller's own list.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;
import com.quarador.android.database.table.MarkCache;

import java.util.List;

public class LWorkFlowViewNodeViewAdapter extends BaseAdapter
{
	public interface OnLWorkFlowViewNodeViewClickListener
	{
		void onLWorkFlowViewNodeViewClick(MarkCache markCache);
	}

	public interface OnLWorkFlowViewNodeViewDeleteListener
	{
		void onLWorkFlowViewNodeViewDelete(MarkCache markCache);
	}

	private Context _context = null;
	/**
	 * Same list object the caller passed to setData; clean and remove change it in place.
	 */
	private List<MarkCache> _data = null;
	/**
	 * Read only when a row is built, so a later setTextSize affects only rows created afterwards;
	 * recycled rows keep their old size.
	 */
	private float _textSize = UIManager.getInstance().FontSize15;
	private float _density = 1.0f;

	private OnLWorkFlowViewNodeViewClickListener _clickListener = null;
	private OnLWorkFlowViewNodeViewDeleteListener _deleteListener = null;

	public LWorkFlowViewNodeViewAdapter(Context context)
	{
		this._context = context;
		this._density = FrameworkManager.getInstance().getDensity();
	}

	public void setOnLWorkFlowViewNodeViewClickListener(OnLWorkFlowViewNodeViewClickListener listener)
	{
		this._clickListener = listener;
	}

	public void setOnLWorkFlowViewNodeViewDeleteListener(OnLWorkFlowViewNodeViewDeleteListener listener)
	{
		this._deleteListener = listener;
	}

	/**
	 * Unlike clean and remove, this does not call notifyDataSetChanged.
	 */
	public void setData(List<MarkCache> data)
	{
		this._data = data;
	}

	public void clean()
	{
		if (this._data != null)
			this._data.clear();
		notifyDataSetChanged();
	}

	/**
	 * Removes the first element equal to mc; if none matches, the list is unchanged but the view
	 * is still refreshed.
	 */
	public void remove(MarkCache mc)
	{
		if (this._data != null)
			this._data.remove(mc);
		notifyDataSetChanged();
	}

	public void setTextSize(float size)
	{
		this._textSize = size;
	}

	@Override
	public int getCount()
	{
		return this._data != null ? this._data.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// With data set, a position outside 0..size-1 makes List.get throw.
		return this._data != null ? this._data.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
			if (this._data == null)
				return null;

			final MarkCache mc = this._data.get(position);
			if (mc == null)
				return null;

			// A recycled row is reused as is; only its text and listeners are rebound below.
			if (convertView == null)
				convertView = getItemView();

			if (convertView != null)
			{
				TextView title = (TextView) convertView.findViewById(1);
				if (title != null)
				{
					title.setText(mc.getCaches());// 设置标题
					// A new listener is set on every bind so that a recycled row reports its
					// current MarkCache, not the one it was first built for.
					title.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (_clickListener != null)
							{
								_clickListener.onLWorkFlowViewNodeViewClick(mc);
							}
						}
					});
				}

				title = (TextView) convertView.findViewById(2);
				if (title != null)
				{
					title.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (_deleteListener != null)
							{
								_deleteListener.onLWorkFlowViewNodeViewDelete(mc);
							}
						}
					});
				}
			}

			return convertView;
		}
		catch (Exception e)
		{
		}
		// Any exception while binding makes getView return null.
		return null;
	}

	private View getItemView()
	{
		try
		{
			LinearLayout v = new LinearLayout(this._context);
			if (v != null)
			{
				v.setOrientation(LinearLayout.HORIZONTAL);

				TextView title = new TextView(this._context);
				if (title != null)
				{
					// Width 0 with weight 1 lets the title take whatever width the wrap-content
					// label leaves. The height is 30 dp, for example 60 px at density 2.0.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (30.0f * this._density));
					if (params != null)
					{
						params.weight = 1.0f;
						title.setLayoutParams(params);
					}
					title.setId(1);// 设置控件的id为1
					title.setSingleLine();
					title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
					title.setTextColor(Color.parseColor("#333333"));
					title.setGravity(Gravity.LEFT);
					title.setTextSize(this._textSize);
					v.addView(title);
				}

				TextView del = new TextView(this._context);
				if (del != null)
				{
					// Must stay distinct from the title's id 1, because getView finds both
					// children by these ids.
					del.setId(2);// 设置控件的id为2
					del.setTextColor(Color.parseColor("#9f9f9f"));
					del.setGravity(Gravity.CENTER);
					del.setText(" 移除 ");
					del.setTextSize(UIManager.getInstance().FontSize14);
					v.addView(del, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}

				return v;
			}
		}
		catch (Exception e)
		{
		}
		return null;
	}
}

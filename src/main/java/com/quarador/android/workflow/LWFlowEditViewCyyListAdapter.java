/*
 * Shows the rows of a ResultSet as list items, each with the row's "postilcontent" text and a
 * fixed add icon on the right. setData supplies the rows, and getCount and getItem read them,
 * giving 0 and null while no set is held. getView creates a ListItem once and then reuses it,
 * reaching its child views through a ViewHolder kept in the view's tag. OnDestroy drops both the
 * rows and the context.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.android.R;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LLinearLayoutView;

public class LWFlowEditViewCyyListAdapter extends BaseAdapter
{
	/**
	 * Row source; stays null until setData, and while null the list reports no rows.
	 */
	private ResultSet resultSet = null;
	private Context context = null;
	public LWFlowEditViewCyyListAdapter(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Clears both references, so getCount returns 0 afterwards.
	 */
	public void OnDestroy(){
		resultSet = null;
		context = null;
	}
	
	public void setData(ResultSet resultSet)
	{
		this.resultSet = resultSet;
	}
	
	@Override
	public int getCount()
	{
		return resultSet != null ? resultSet.getSize() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return resultSet != null ? resultSet.GetRow(position) : null;
	}

	/**
	 * The id is just the position, so ids follow row order rather than row content.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{
		// Only ListItem rows are created here, so a recycled view handed back by this list casts
		// safely.
		ListItem item = (ListItem) view;
		ViewHolder holder = null;
		if (item == null)
		{
			item = new ListItem(context);
			holder = new ViewHolder();
			holder.titleView = item.titleView;
			holder.icon = item.icon;

			item.setTag(holder);
		} else
		{
			holder = (ViewHolder) item.getTag();
		}

		// Reads the "postilcontent" column of the row at this position.
		String title = resultSet.GetCellValue(position, "postilcontent");
        if(holder.titleView != null){
        	holder.titleView.setText(title);
        }

		return item;
	}

	/**
	 * Row view laid out horizontally and centred vertically with 10dp padding: the weighted title
	 * fills the width and the icon sits at the end as a 25dp square.
	 */
	class ListItem extends LLinearLayoutView
	{
		// 绘制标签
		public TextView titleView;
		// 绘制标签
		public ImageView icon;

		public ListItem(Context context)
		{
			super(context);
			initView(context);
		}

		private void initView(Context c)
		{
			// Converted from dp to pixels so the padding keeps the same physical size on every
			// screen density.
			int pad = Util.dip2px(c, 10);

			setBackgroundColor(Color.parseColor("#00000000"),
					Color.parseColor("#F3F3F3"), Color.parseColor("#F3F3F3"),
					Color.parseColor("#F3F3F3"), Color.parseColor("#F3F3F3"),
					0, 0, Color.parseColor("#E9E9E9"));
			setOrientation(LinearLayout.HORIZONTAL); // 水平布局
			setGravity(Gravity.CENTER_VERTICAL);
			setPadding(pad, pad, pad, pad);

			// 标题部分
			titleView = new TextView(c);

			titleView.setTextSize(14); // 14个sp作为文字大小
			titleView.setTextColor(Color.parseColor("#AA000000"));
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the title take all leftover width, which pushes the icon to the far
			// end.
			param.weight = 1;

			addView(titleView, param);
			int wdth = Util.dip2px(c, 25);
			icon = new ImageView(c);
			icon.setBackgroundResource(R.drawable.lwfloweditview_cyy_item_add);
			this.addView(icon, wdth, wdth);
		}
	}

	/**
	 * Holds the row's child views in its tag, so reuse needs no further lookup.
	 */
	class ViewHolder
	{
		// 绘制标签
		public TextView titleView;
		// 绘制标签
		public ImageView icon;
	}
}

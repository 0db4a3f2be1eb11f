/*
 * Adapts a ResultSet to a ListView, with one row per result row, each shown as a ListItem whose
 * text is that row's postilcontent value. setData swaps the backing set, after which callers must
 * call notifyDataSetChanged, and getCount returns 0 while no set is held.
 */
package com.quarador.android.workflow.lwflowview_phone_bz;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LLinearLayoutView;

public class LWFlowEditViewCyyListAdapter2 extends BaseAdapter{
	
	/**
	 * Stored as the row view's tag so a recycled row gives back its TextView without a lookup.
	 */
	class ViewHolder
	{
		public TextView titleView; 
	}
	
	class ListItem extends LLinearLayoutView
	{
		public TextView titleView; 
		
		public ListItem(Context context) 
		{
			super(context);
			initView(context);
		}
		
		private void initView(Context context)
		{
			// 10dp padding converted to pixels for the current screen.
			int pad = Util.dip2px(context, 10);
			setBackgroundColor(Color.parseColor("#00000000"),
							   Color.parseColor("#F3F3F3"),
							   Color.parseColor("#F3F3F3"),
							   Color.parseColor("#F3F3F3"), 
							   Color.parseColor("#F3F3F3"), 
							   0, 
							   0, 
							   Color.parseColor("#E9E9E9"));
			
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			setPadding(pad, pad, pad, pad);
			
			titleView = new TextView(context);
			titleView.setTextSize(16);
			titleView.setTextColor(Color.parseColor("#AA000000"));
			
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			titleParams.weight = 1;
			this.addView(titleView, titleParams);
		}
	}
	
	private ResultSet resultSet = null;
	private Context context = null;
	
	public LWFlowEditViewCyyListAdapter2(Context context)
	{
		this.context = context;
	}
	
	public void OnDestroy()
	{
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
		// Returning 0 for a null set keeps the list from asking getView for rows.
		return (resultSet != null) ? resultSet.getSize() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return (resultSet != null) ? resultSet.GetRow(position) : null;
	}

	@Override
	public long getItemId(int position) {return position;}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder = null;
		// Recycled views are assumed to be ListItems made here; the cast fails for any other view.
		convertView = (ListItem)convertView;
		
		if(convertView == null)
		{
			ListItem listItem = new ListItem(context);
			
			viewHolder = new ViewHolder();
			viewHolder.titleView = listItem.titleView;
			convertView = listItem;
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// resultSet is read without a null check, relying on getCount; the cell value is cast to
		// String.
		Object ob = resultSet.GetCellValue(position, "postilcontent");
		if(viewHolder.titleView != null)
		{
			viewHolder.titleView.setText((String)ob);
		}
		
		return convertView;
	}
}

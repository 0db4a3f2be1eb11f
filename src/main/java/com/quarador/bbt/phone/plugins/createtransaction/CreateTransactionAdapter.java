/*
 * Shows a list of business items grouped under headings, where each EntityBean is either a heading
 * row (isTitle true, with titleName and an optional imgId) or an item row holding an
 * lwfpbusinessmap whose alias name is shown. The adapter keeps the caller's list reference from
 * setBeansList, so rows change once the caller refills that list and calls notifyDataSetChanged.
 * getView reuses row views through a ViewHolder kept in each view's tag, and uses one layout for
 * both kinds of row by switching between its heading and item sub-layouts. onDestory drops the
 * list and the inflater.
 */
package com.quarador.bbt.phone.plugins.createtransaction;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BO.Extend.lwfpbusinessmap;
import com.quarador.bbt.phone.R;

import java.util.List;

public class CreateTransactionAdapter extends BaseAdapter
{
	/**
	 * Holds the caller's list itself, not a copy, and stays null until setBeansList is called;
	 * while it is null the adapter reports no rows.
	 */
	private List<EntityBean> beansList = null;
	private LayoutInflater layoutInflater = null;
	private Context context = null;
	
	/**
	 * Leaves the inflater and context null, so only the Context constructor prepares the inflation
	 * that getView needs for new rows.
	 */
	public CreateTransactionAdapter() { }
	
	public CreateTransactionAdapter(Context context)
	{
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public void setBeansList(List<EntityBean> beansList) { this.beansList = beansList; }
	
	@Override
	public int getCount()
	{
		return beansList != null ? beansList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null when no list is set or the list is empty.
		return beansList != null && beansList.size() > 0 ? beansList.get(position) : null;
	}
	
	@Override
	public long getItemId(int position)
	{
		// Rows have no stable identity, so the position itself serves as the id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// With no list set, the recycled view (null if there is none) is returned unchanged.
		if(beansList != null)
		{
			ViewHolder viewHolder = null;
			// A new row is inflated once and its child views are cached in a ViewHolder through
			// the tag, so recycled rows skip the findViewById lookups.
			if(convertView == null)
			{
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.createtransaction_listview_item, null);
				viewHolder.createtransaction_title_layout = (LinearLayout) convertView.findViewById(R.id.createtransaction_title_layout);
				viewHolder.createtransaction_titleImg = (ImageView) convertView.findViewById(R.id.createtransaction_titleImg);
				viewHolder.createtransaction_titleName = (TextView) convertView.findViewById(R.id.createtransaction_titleName);
				viewHolder.createtransaction_txt_layout = (LinearLayout) convertView.findViewById(R.id.createtransaction_txt_layout);
				viewHolder.createtransaction_titleImg_ = (ImageView) convertView.findViewById(R.id.createtransaction_titleImg_);
				viewHolder.createtransaction_titleName_ = (TextView) convertView.findViewById(R.id.createtransaction_titleName_);
				convertView.setTag(viewHolder);
			}
			else { viewHolder = (ViewHolder)convertView.getTag(); }
			
			EntityBean bean = beansList.get(position);
			if(bean != null)
			{
				// A bean without the flag is treated as an item row.
				boolean isTitle = bean.getBoolean("isTitle",false);
				if(isTitle)
				{
					// A recycled view may have held either kind of row, so each branch sets its
					// own background and the visibility of both sub-layouts.
					if(convertView != null) 
					{
						convertView.setBackgroundColor(Color.parseColor("#4E4E4E"));
					}
					if(viewHolder.createtransaction_title_layout != null) { viewHolder.createtransaction_title_layout.setVisibility(View.VISIBLE); }
					if(viewHolder.createtransaction_txt_layout != null) { viewHolder.createtransaction_txt_layout.setVisibility(View.GONE); }
					if(viewHolder.createtransaction_titleImg != null)
					{
						// The default of -1 and the check for a value above zero skip the icon for
						// headings that were given no imgId.
						int imgId = bean.getInt("imgId",-1);
						if(imgId > 0) { viewHolder.createtransaction_titleImg.setBackgroundResource(imgId); }
					}
					if(viewHolder.createtransaction_titleName != null)
					{
						viewHolder.createtransaction_titleName.setText(bean.getString("titleName",""));
					}
				}
				else
				{
					if(convertView != null) { convertView.setBackgroundResource(R.drawable.createtransaction_listview_item_style); }
					if(viewHolder.createtransaction_title_layout != null) { viewHolder.createtransaction_title_layout.setVisibility(View.GONE); }
					if(viewHolder.createtransaction_txt_layout != null) { viewHolder.createtransaction_txt_layout.setVisibility(View.VISIBLE); }
					if(viewHolder.createtransaction_titleName_ != null)
					{
						// An item row shows the alias name of its lwfpbusinessmap.
						lwfpbusinessmap itemBean = (lwfpbusinessmap)bean.get("lwfpbusinessmap",null);
						if(itemBean != null)
						{
							viewHolder.createtransaction_titleName_.setText(itemBean.getaliasname());
						}
					}
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Releases the list and inflater; getView returns convertView unchanged from then on because
	 * the list is null.
	 */
	public void onDestory()
	{
		beansList = null;
		layoutInflater = null;
	}
	
	/**
	 * Holds the heading views and the item views of one row; the fields ending in an underscore
	 * belong to the item sub-layout.
	 */
	class ViewHolder
	{
		LinearLayout createtransaction_title_layout = null;
		ImageView createtransaction_titleImg = null;
		TextView createtransaction_titleName = null;
		
		LinearLayout createtransaction_txt_layout = null;
		ImageView createtransaction_titleImg_ = null;
		TextView createtransaction_titleName_ = null;
	}
}

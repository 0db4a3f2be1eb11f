/*
 * Supplies search result rows to a list view: each EntityBean in the held list becomes one row
 * inflated from a layout, with its three text views cached in a ViewHolder stored as the view's
 * tag so recycled rows skip the lookups. The list can be swapped through setBeans and is read
 * again on every getCount, getItem and getView call.
 */
package com.quarador.bbt.phone.plugins.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.bbt.phone.R;

import java.util.ArrayList;
import java.util.List;

public class baseAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater = null;
	/**
	 * Starts empty; setBeans may replace it with null, in which case getCount reports zero rows.
	 */
	private List<EntityBean> beans = new ArrayList<EntityBean>();
	
	public List<EntityBean> getBeans() {
		return beans;
	}

	public void setBeans(List<EntityBean> beans) {
		this.beans = beans;
	}

	public baseAdapter(Context context){
		layoutInflater=LayoutInflater.from(context);		
	}
	
	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return beans != null ? beans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as its id, so ids follow positions rather than the beans.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//convertView为null的时候初始化convertView
		try{
			// When the list or inflater is null, convertView is returned exactly as passed in,
			// which may be null.
			if (beans != null && layoutInflater != null) {
				ViewHolder viewHolder;
				if (convertView == null) {
					viewHolder=new ViewHolder();
					convertView=layoutInflater.inflate(R.layout.mbt_search_item, null);		
					
					viewHolder.tv_xz = (TextView)convertView.findViewById(R.id.search_item_xz);
					viewHolder.tv_tbr = (TextView)convertView.findViewById(R.id.search_item_tbr);
					viewHolder.tv_bdh = (TextView)convertView.findViewById(R.id.search_item_bdh);
					
					convertView.setTag(viewHolder);
				} else {
					viewHolder=(ViewHolder)convertView.getTag();
				}

				EntityBean bean = beans.get(position);
				
				String str_xz = (String)bean.getString("safetype");
				String str_tbr = (String)bean.getString("sname");
				String str_bdh = (String)bean.getString("safeno");
				
				if (viewHolder.tv_xz != null) {
					// Only the "safetype" values "0" and "1" set text, each to its own fixed
					// label; any other value leaves the text view as it was.
					if("0".equals(str_xz)){
						viewHolder.tv_xz.setText("寿险");
					}
					if("1".equals(str_xz)){
						viewHolder.tv_xz.setText("产险");
					}
				}
				
				if (viewHolder.tv_tbr != null) {
					viewHolder.tv_tbr.setText(str_tbr);
				}
				
				if (viewHolder.tv_bdh != null) {
					viewHolder.tv_bdh.setText(str_bdh);
				}
			}
		}catch (Exception e) {
			// Any exception, such as a position past the end of the list, is printed and the view
			// built so far is returned.
			e.printStackTrace();
		}
		return convertView;
	}	
	
	class ViewHolder{
		TextView tv_xz;
		TextView tv_tbr;
		TextView tv_bdh;
	}
}

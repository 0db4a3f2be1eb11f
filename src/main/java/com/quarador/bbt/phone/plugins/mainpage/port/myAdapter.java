/*
 * Binds a workflow ResultSet to a list of rows with a title and a time. The caller supplies data
 * through setData. getItem returns the whole row, and getView inflates the gwbl_main_list_item
 * layout and fills its two text views for each position.
 */
package com.quarador.bbt.phone.plugins.mainpage.port;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.android.widget.LListViewAdapter;
import com.quarador.bbt.phone.R;

public class myAdapter extends LListViewAdapter {
	
	/**
	 * Replaced only through setData; OnDestroy clears it.
	 */
	private ResultSet _rs = null;
	private LayoutInflater layoutInflater = null;
	public myAdapter(Context context) {
		super(context);
		layoutInflater = LayoutInflater.from(context);
	}
	
	public void setData(ResultSet rs) {
		_rs = rs;
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole row, unlike a bean holding only selected ids.
		return _rs != null?_rs.GetRow(position):null;
	}
	@Override
	public int getCount() {
		return _rs != null?_rs.getSize():0;
	}
	@Override
	public View getView(int position, View view, ViewGroup group) {
		TextView gwbl_listview_title = null;
		TextView gwbl_listview_org_and_time = null;
		if(_rs != null){
			if(layoutInflater != null){
				try{
					// Inflates a new row on every call without reusing the view passed in.
					view = layoutInflater.inflate(R.layout.gwbl_main_list_item,null);
					gwbl_listview_title = (TextView) view.findViewById(R.id.gwbl_listview_title);
					gwbl_listview_org_and_time = (TextView) view.findViewById(R.id.gwbl_listview_org_and_time);
					String titile = _rs.GetCellValue(position, "lwfp_entry_eventname");
					String time = _rs.GetCellValue(position, "lwfp_step_createtime");
					// Uses the entry's creation time when the step has no time.
					if((time == null)||("".equals(time))){
						time = _rs.GetCellValue(position, "LWFP_ENTRY_CREATETIME");
					}
					// Keeps the first 16 characters; values shorter than 16 are shown unchanged.
					if((time != null)&&(!"".equals(time))&&(time.length()>=16)){
						time = time.substring(0, 16);
					}
					if(gwbl_listview_title != null)
						gwbl_listview_title.setText(titile);
					if(gwbl_listview_org_and_time != null)
						gwbl_listview_org_and_time.setText(time == null?"":time);
				}catch(Exception e){}
			}
		}
		// When no result is set, the view passed in is returned unchanged.
		return view;
	}
	
	@Override
	public void OnDestroy() {
		_rs = null;
		layoutInflater = null;
		super.OnDestroy();
	}
}

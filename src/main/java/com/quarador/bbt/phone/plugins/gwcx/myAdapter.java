/*
 * Binds a workflow search ResultSet to the query form's list. main hands in each new result
 * through setData and then calls notifyDataSetChanged. getCount and getView read rows straight
 * from the ResultSet. getItem packs a row's two ids into an EntityBean for the click handler.
 * trimAll strips whitespace from the shown names.
 */
package com.quarador.bbt.phone.plugins.gwcx;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.android.widget.LListViewAdapter;
import com.quarador.bbt.phone.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class myAdapter extends LListViewAdapter {
	/**
	 * Replaced as a whole by setData; the caller must notify the list after replacing it.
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
		// Returns null when no result is set; otherwise a new bean holding only the two ids that
		// are needed to open the entry.
		EntityBean et = null;
		if(_rs != null){
			et = new EntityBean();
			et.set("lwfp_entryid", _rs.GetCellValue(position, "lwfp_entryid"));
			et.set("LWFP_STEP_HSID", _rs.GetCellValue(position, "LWFP_STEP_HSID"));
		}
		return et;
	}
	@Override
	public int getCount() {
		int count = 0;
		if(_rs != null){
			count = _rs.getSize();
		}
		return count;
	}
	@Override
	public View getView(int position, View view, ViewGroup group) {
		TextView gwcx_listview_title_ = null;
		TextView gwcx_listview_title = null;
		TextView gwcx_listview_org_and_time = null;
		if(_rs != null){
			if(layoutInflater != null){
				//实现view的回收重用
				try{
					// Inflates only when the list offers no recycled row; the text views are
					// refilled on every call.
					if(view == null){//如果convertView视图View为空的话,说明不能利用原来的View,只能利用inflator得到一个新的View
						view = layoutInflater.inflate(R.layout.gwcx_layout_item,null);
					}
					gwcx_listview_title = (TextView) view.findViewById(R.id.gwcx_listview_title);
					gwcx_listview_org_and_time = (TextView) view.findViewById(R.id.gwcx_listview_org_and_time);
					gwcx_listview_title_ = (TextView) view.findViewById(R.id.gwcx_listview_title_);
					String lwfp_entry_businessname = _rs.GetCellValue(position, "lwfp_entry_businessname");
					String titile = _rs.GetCellValue(position, "lwfp_entry_eventname");
					String time = _rs.GetCellValue(position, "lwfp_step_createtime");
					// Falls back to the entry's creation time when the step time is missing or
					// empty.
					if((time == null)||("".equals(time))){
						time = _rs.GetCellValue(position, "LWFP_ENTRY_CREATETIME");
					}
					// Keeps the first 16 characters; a 19-character value loses its last 3, and
					// shorter values are shown whole.
					if((time != null)&&(!"".equals(time))&&(time.length()>=16)){
						time = time.substring(0, 16);
					}
						//去除空格和换行
						//【营业执照(开发区)】
					if(gwcx_listview_title_ != null)
						gwcx_listview_title_.setText("【"+Html.fromHtml("<font color=#6699FF>"+trimAll(trimAll(lwfp_entry_businessname)+"】</font>"))+"");
					if(gwcx_listview_title != null)
						gwcx_listview_title.setText(trimAll(titile));
					if(gwcx_listview_org_and_time != null)
						gwcx_listview_org_and_time.setText(time == null?"":time);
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
	/**
	 * The \s* alternative matches every whitespace run, so replaceAll deletes all whitespace: "a
	 * b\n" becomes "ab". Null or empty input is returned as it is.
	 */
	public String trimAll(String txt){
		String s = null;
		try{
			if((txt != null)&&(!"".equals(txt))){
			      Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			      Matcher m = p.matcher(txt);
			      s = m.replaceAll("");
			}else{
				s = txt;
			}
		}catch(Exception e){}
		return s;
	}
}

/*
 * Feeds a list of WJdata into a list view, one padded FileLDownloadFileView row per item. Recycled
 * rows are reused through a ViewHolder kept in each row's tag.
 */
package com.quarador.android.workflow.lwflowview_phone_bz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarador.android.util.Util;
import com.quarador.android.widget.LLinearLayoutView;
import com.quarador.android.workflow.lwflowview_pad_bz.WJdata;

import java.util.List;

public class FileDialogAdapter extends BaseAdapter {

	private List<WJdata> jdatas = null;
	private Context context = null;
	
	public void setJdatas(List<WJdata> jdatas) {
		this.jdatas = jdatas;
	}

	public FileDialogAdapter(Context context)
	{
		super();
		this.context = context;
	}
	
	@Override
	public int getCount() 
	{
		// A null list counts as empty, which gives the list view no positions to request from
		// getView.
		return jdatas != null ? jdatas.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return jdatas != null ? jdatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Recycled views are rows this adapter built itself, so the cast holds; only a null
		// convertView builds a new row and its holder.
		ListItem listItem = (ListItem) convertView;
		if(listItem == null)
		{
			listItem = new ListItem(context);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.downloadFileView = listItem.downloadFileView;
			convertView = listItem;
			convertView.setTag(viewHolder);
		}
		
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		
		WJdata wJdata = jdatas.get(position);
		// A null item leaves a recycled row showing the file data it had before.
		if(wJdata != null)
		{
			if(viewHolder.downloadFileView != null)
			{
				// Each bind rewrites the reused row's title, download URL and file name before it
				// checks the row's file-change state.
				viewHolder.downloadFileView.setData(wJdata.cnname, wJdata.url, wJdata.name);
				viewHolder.downloadFileView.getFileChange();
			}
		}
		return convertView;
	}
	
	class ViewHolder
	{
		public FileLDownloadFileView downloadFileView = null;
	}
	
	class ListItem extends LLinearLayoutView
	{
		public FileLDownloadFileView downloadFileView = null;
		
		public ListItem(Context context) {
			super(context);
			initView(context);
		}
		
		private void initView(Context context)
		{
			int d = Util.dip2px(context, 8);
			this.setPadding(d, d, d, d);
			downloadFileView = new FileLDownloadFileView(context);
			this.addView(downloadFileView,  LLinearLayoutView.LayoutParams.MATCH_PARENT, LLinearLayoutView.LayoutParams.WRAP_CONTENT);
		}
	}
}

/*
 * Wraps a ZWLayout list screen as an LFView. Callers set the list and type, and then init builds
 * the layout, attaches a new ZWAdapter and registers this object for the layout's button and row
 * clicks. Those clicks go on to an OnZWItemClickListener along with the type. OnDestroy tears down
 * the layout, the adapter and the list.
 */
package com.quarador.android.workflow.lwflowview_pad_bz;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.quarador.android.FormParameter;
import com.quarador.android.LFView;

import java.util.List;

public class ZWListView extends LFView implements OnZWLayoutButtonClickListener,OnZWLayoutListItemClickListener 
{

	private Context context;
	
	private ZWLayout view;
	
	private List<WJdata> zwList = null;
	
	private ZWAdapter zwAdapter = null;
	private OnZWItemClickListener onZWItemClickListener;
	
	/**
	 * The type is read only when initUI sets the title, so it must be set before init, and any
	 * nonzero value gets the second title.
	 */
	private int type = 0;/**0公文正文,1附件*/
	
	public void setOnZWItemClickListener(OnZWItemClickListener onZWItemClickListener) {
		this.onZWItemClickListener = onZWItemClickListener;
	}

	@Override
	public FormParameter getFormParameter() 
	{
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}

	public List<WJdata> getZwList() {
		return zwList;
	}

	public void setZwList(List<WJdata> zwList) {
		this.zwList = zwList;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public ZWListView(Context context) 
	{
		super(context);
		this.context = context;
	}
	
	@Override
	public void refresh() 
	{
		// The adapter exists only after init, so calling this earlier does nothing; a list passed
		// to setZwList reaches the screen only through init or this call.
		if(zwAdapter != null)
		{
			zwAdapter.setZwList(zwList);
		}
	}

	@Override
	public void refreshByTime() 
	{
		
	}

	@Override
	public View getView() 
	{
		return view;
	}

	@Override
	public void init() 
	{
		initUI();
		// initUI has to run first, because regEvent attaches listeners only when the layout
		// already exists.
		regEvent(true);
	}
	
	private void initUI()
	{
		if(context != null)
		{
			if(view == null)
			{
				view = new ZWLayout(context);
			}
			
			if(view != null)
			{
				view.setTitle(type == 0 ? "正文" : "附件");
				zwAdapter = new ZWAdapter(context);
				view.setListViewAdapter(zwAdapter);
				zwAdapter.setZwList(zwList);
			}
		}
	}
	
	private void regEvent(boolean is)
	{
		if(is)
		{
			if(view != null)
			{
				view.setOnZWLayoutButtonListener(this);
				view.setOnZWLayoutListItemListener(this);
			}
		}
		else
		{
			if(view != null)
			{
				view.setOnZWLayoutButtonListener(null);
				view.setOnZWLayoutListItemListener(null);
			}
		}
	}

	@Override
	public void onZWLayoutButtonClick(View v) 
	{
		if(onZWItemClickListener != null)
		{
			onZWItemClickListener.onClose(v);
		}
	}

	@Override
	public void OnDestroy() 
	{
		super.OnDestroy();
		if(view != null)
		{
			view.onDestory();
			view = null;
		}
		
		zwList = null;
		
		if(zwAdapter != null)
		{
			zwAdapter.onDestory();
			zwAdapter = null;
		}
		regEvent(false);
	}

	@Override
	public void onZWLayoutListItemClick(AdapterView<?> parent, View view,
			int position, long id) 
	{
		if(onZWItemClickListener != null)
		{
			// The clicked position indexes zwList directly, so the adapter's rows must match the
			// held list one for one.
			onZWItemClickListener.onZWItemClick(zwList.get(position), type);
		}
	}
}

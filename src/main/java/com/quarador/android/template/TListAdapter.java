/*
 * Base list adapter that adds abstract paging queries and an optional TListListener, which hears
 * about every data change just before the base adapter refreshes.
 */
package com.quarador.android.template;

import android.content.Context;

import com.quarador.android.widget.LListViewAdapter;

public abstract class TListAdapter extends LListViewAdapter{
	private Context _context = null;
	private TListListener _listener = null;
	public TListAdapter(Context context) {
		super(context);
		_context = context;
	}

	/**
	 * The listener and context are cleared before the base class teardown runs.
	 */
	@Override
	public void OnDestroy() {
		_listener = null;
		_context = null;
		super.OnDestroy();
	}

	public abstract int getCurrentPageNumber();
	public abstract int getPageCountNumber();
	public abstract boolean getNextPage();
	public abstract boolean getPreviousPage();
	 public void setListener(TListListener listener){
		 _listener = listener;
	 }
	 
	 
	 @Override
	public void notifyDataSetChanged() {
		if (_listener != null) {
			_listener.onNotifyDataSetChanged();
		}
		super.notifyDataSetChanged();
	}
}

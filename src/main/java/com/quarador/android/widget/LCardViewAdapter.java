/*
 * Serves as the abstract data source for LCardView and holds one change listener, which
 * notifyDataSetChanged calls so the card rebuilds its body.
 */
package com.quarador.android.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class LCardViewAdapter
{
	public interface OnlistCardViewAdapterChangeListener
	{
		void onlistCardViewAdapterChange();
	}
	private OnlistCardViewAdapterChangeListener _changeListener = null;

	/**
	 * Replaces any previous listener; passing null stops the notifications.
	 */
	public void setOnlistCardViewAdapterChangeListener(OnlistCardViewAdapterChangeListener listener)
	{
		_changeListener = listener;
	}

	public void notifyDataSetChanged()
	{
		if (_changeListener != null)
		{
			_changeListener.onlistCardViewAdapterChange();
		}
	}

	public abstract int getCount();

	public abstract Object getItem(int position);

	public abstract long getItemId(int position);

	public abstract View getView(int position, View convertView, ViewGroup parent);
}

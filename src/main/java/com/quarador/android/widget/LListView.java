package com.quarador.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * ListView that shows the rows of an LListViewAdapter; the adapter's notifyDataSetChanged
 * refreshes the rows, and a row click goes to the OnLListViewClickListener.
 */
public class LListView extends ListView implements LTreeViewListener, AdapterView.OnItemClickListener {
	private LListViewAdapter _adapter = null;
	private OnLListViewClickListener _clickListener = null;
	private boolean _cleaned = false;
	/**
	 * ListView always holds this bridge, never the LListViewAdapter itself. This lets clean() and
	 * OnDestroy() empty the rows without touching the caller's adapter.
	 */
	private final BaseAdapter _bridge = new BaseAdapter() {
		@Override
		public int getCount() {
			// A count of 0 after clean() or without an adapter keeps getItem and getView from ever
			// being asked for a row.
			return null == _adapter || _cleaned ? 0 : _adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return _adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is its position, so the id passed to onItemClick is the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return _adapter.getView(position, convertView, parent);
		}
	};

	public LListView(Context context) {
		super(context);
		// super is needed because setAdapter(LListViewAdapter) below is an overload, not an
		// override.
		super.setAdapter(_bridge);
		setOnItemClickListener(this);
	}

	public LListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setAdapter(_bridge);
		setOnItemClickListener(this);
	}

	public void setAdapter(LListViewAdapter adapter) {
		_adapter = adapter;
		_cleaned = false;
		if (null != adapter) {
			// The adapter calls back onNotifyDataSetChanged, which undoes clean().
			adapter.setListener(this);
		}
		_bridge.notifyDataSetChanged();
	}

	public void setOnLListViewClickListener(OnLListViewClickListener l) {
		_clickListener = l;
	}

	/** Empties the list until the adapter next tells of new data. */
	public void clean() {
		_cleaned = true;
		_bridge.notifyDataSetChanged();
	}

	public void OnDestroy() {
		_clickListener = null;
		_adapter = null;
		_bridge.notifyDataSetChanged();
	}

	@Override
	public void onNotifyDataSetChanged() {
		_cleaned = false;
		_bridge.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (null != _clickListener && null != _adapter) {
			_clickListener.onLListViewClick(view, _adapter.getItem(position), position, view.isSelected());
		}
	}
}

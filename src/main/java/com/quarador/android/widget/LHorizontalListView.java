package com.quarador.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of an adapter's views (the picked pictures of LFileChooser); a tap
 * on one tells the OnItemClickListener its position.
 */
public class LHorizontalListView extends HorizontalScrollView {
	private final LinearLayout row;
	private ListAdapter adapter = null;
	private AdapterView.OnItemClickListener listener = null;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}
	};

	public LHorizontalListView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		if (null != this.adapter) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (null != adapter) {
			adapter.registerDataSetObserver(observer);
		}
		rebuild();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	/** Scrolls so that x pixels of the row are left of the view. */
	public void scrollTo(int x) {
		smoothScrollTo(x, 0);
	}

	private void rebuild() {
		row.removeAllViews();
		if (null == adapter) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View v = adapter.getView(i, null, row);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (null != listener) {
						listener.onItemClick(null, view, position, adapter.getItemId(position));
					}
				}
			});
			row.addView(v);
		}
	}
}

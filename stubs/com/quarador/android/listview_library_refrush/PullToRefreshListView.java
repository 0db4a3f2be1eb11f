/*
 * Stand-in for Chris Banes' Android-PullToRefresh (PullToRefreshListView), repackaged in the app as
 * com.quarador.android.listview_library_refrush; see PullToRefreshBase. The loading header is the
 * list's one header row, so item positions start at 1 (callers read position - 1).
 */
package com.quarador.android.listview_library_refrush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// attrs are ignored in this stub, unlike the library, which passes them on to the list
		// view it creates.
		return new ListView(context);
	}

	@Override
	protected void addLoadingHeader(ListView refreshableView, View header) {
		refreshableView.addHeaderView(header, null, false);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		return 0 == lv.getFirstVisiblePosition() && (0 == lv.getChildCount() || lv.getChildAt(0).getTop() >= lv.getPaddingTop());
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}

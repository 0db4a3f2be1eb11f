/*
 * Callback that receives the adapter whose notifyDataSetChanged was called.
 */
package com.quarador.android.widget;

public interface OnLSortListViewNotifyDataSetChangedListener {
	void onLSortListViewNotifyDataSetChanged(LSortListViewAdapter adapter);
}

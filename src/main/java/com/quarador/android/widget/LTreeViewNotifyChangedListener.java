package com.quarador.android.widget;

/**
 * Told by LTreeViewAdapter when its data changed, so the tree rebuilds its rows.
 */
public interface LTreeViewNotifyChangedListener {
	/**
	 * Called each time the adapter reports changed data.
	 */
	void onNotifyChanged();
}

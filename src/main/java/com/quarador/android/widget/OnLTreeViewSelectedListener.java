/*
 * Callback that reports a selection with a not-selected flag and data.
 */
package com.quarador.android.widget;

public interface OnLTreeViewSelectedListener {

	void onLTreeViewSelected(boolean isNotSelected, Object data);

}

/*
 * Callback that reports an expand state change, a not-selected flag and data.
 */
package com.quarador.android.widget;

public interface OnLTreeViewExpandListener {

	void onLTreeViewExpandChange(boolean isExpand, boolean isNotSelected, Object data);

}

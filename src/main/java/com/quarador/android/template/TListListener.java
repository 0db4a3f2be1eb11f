/*
 * Callback invoked whenever notifyDataSetChanged is called on a TListAdapter.
 */
package com.quarador.android.template;

public interface TListListener {
	void onNotifyDataSetChanged();
}

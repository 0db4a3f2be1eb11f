/*
 * Declares a listener with one method, onNotifyDataSetChanged, which takes no arguments.
 */
package com.quarador.android.widget;

public interface LTreeViewListener 
{
	void onNotifyDataSetChanged();
}

/*
 * Declares one callback that receives a view, its data object and a flag.
 */
package com.quarador.android.widget;

import android.view.View;

public interface OnLTreeViewItemClickListener 
{
	void onLTreeViewCheckChange(View v, Object data, boolean bTest);
}

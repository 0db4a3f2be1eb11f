/*
 * Declares callbacks for an expand change with data and flags, and for a view click.
 */
package com.quarador.android.widget;

import android.view.View;

public interface OnLTreeViewClickListener 
{
	void onLTreeViewExpandChange(boolean isExpand, boolean bExpandAll, Object data, boolean bSetItemChecked);
	void onLTreeViewClick(View v, Object data, boolean bTest);
}

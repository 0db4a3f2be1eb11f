package com.quarador.android.workflow.lwflowview_pad_bz;

import android.view.View;
import android.widget.AdapterView;

/**
 * Told when a row of a ZWLayout's list is clicked.
 */
public interface OnZWLayoutListItemClickListener
{
	/**
	 * Same arguments as AdapterView.OnItemClickListener.onItemClick.
	 */
	void onZWLayoutListItemClick(AdapterView<?> parent, View view, int position, long id);
}

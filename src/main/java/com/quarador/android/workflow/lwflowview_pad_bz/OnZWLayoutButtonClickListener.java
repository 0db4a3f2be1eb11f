package com.quarador.android.workflow.lwflowview_pad_bz;

import android.view.View;

/**
 * Told when a button of a ZWLayout is clicked.
 */
public interface OnZWLayoutButtonClickListener
{
	/**
	 * v is the clicked button; compare its id to tell the buttons apart.
	 */
	void onZWLayoutButtonClick(View v);
}

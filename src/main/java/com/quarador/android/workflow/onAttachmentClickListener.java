package com.quarador.android.workflow;

import android.view.View;

/**
 * Told which attachment (its index in the panel) was tapped.
 */
public interface onAttachmentClickListener
{
	/**
	 * index is the attachment's place in the panel; v is the view that was tapped.
	 */
	void onAttachmentClick(View v, int index);
}

package com.quarador.android.workflow;

import com.quarador.android.LFView;

/**
 * Told when an opinion editor (LWFlowEditView) wants its handwriting form shown.
 */
public interface OnLEditViewHandWriteListenter
{
	/**
	 * lfView is the form the listener should show for handwriting.
	 */
	void onShowHandWrite(LFView lfView);
}

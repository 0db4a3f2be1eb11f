package com.quarador.android.workflow;

/**
 * Told when an opinion editor (LWFlowEditView) wants its form moved by a distance.
 */
public interface OnLEditViewMoveFormListenter
{
	/**
	 * The editor sends only a distance; the listener moves its own form by it.
	 */
	void onMoveForm(int distance);
}

package com.quarador.android.widget;

/**
 * A bordered view whose single border sides a container (LTableRowView, LTableView) switches.
 */
public interface ILBorderView {
	void setShowBorderLeft(boolean isshow);

	void setShowBorderTop(boolean isshow);

	void setShowBorderRight(boolean isshow);

	void setShowBorderBottom(boolean isshow);
}

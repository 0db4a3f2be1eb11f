package com.quarador.android.widget.checkmenu;

/**
 * Told by LCheckMenuView which of its buttons was checked.
 */
public interface OnLCheckMenuClickListener {
	Object OnLCheckMenuClickListener(LImgCheckButton imgCheckBtn, String value, int eventValue);
}

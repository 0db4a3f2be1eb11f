package com.quarador.android.widget;

/**
 * Told by LSelectListView which code a user picked.
 */
public interface ISelectListListener {
	void setOnSelectList(String value, int index);
}

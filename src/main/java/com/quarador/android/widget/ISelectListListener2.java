package com.quarador.android.widget;

import android.view.View;

/**
 * Told by LSelectListView which code a user picked, with the select view itself.
 */
public interface ISelectListListener2 {
	void setOnSelectList(View v, String value, int index);
}

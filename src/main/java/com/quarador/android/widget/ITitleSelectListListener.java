package com.quarador.android.widget;

import android.view.View;

/**
 * Told by TitleSelectView which title a user picked.
 */
public interface ITitleSelectListListener {
	void setOnTitleSelectList(View self, String title, int index);
}

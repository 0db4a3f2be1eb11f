package com.quarador.android.widget;

import android.view.View;

/**
 * Told by TitleSelectView when its edit field gains or loses focus.
 */
public interface ITitleFocusChangeSelectListListener {
	void setOnTitleFocusChange(View self, String title, String content, int index, boolean hasFocus);
}

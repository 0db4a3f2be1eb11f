/*
 * Callback that receives a clicked view together with its position.
 */
package com.quarador.android.widget;

import android.view.View;

public interface OnLTabViewClickListener {
	void onLTabViewClick(View view, int position);
}

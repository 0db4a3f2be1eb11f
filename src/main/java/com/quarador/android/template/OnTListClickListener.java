/*
 * Callback for a click on a list item, given the item's view and its position.
 */
package com.quarador.android.template;

import android.view.View;

public interface OnTListClickListener {
	void onTListClick(View view, int position);
}

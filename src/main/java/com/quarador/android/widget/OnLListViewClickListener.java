/*
 * Callback receiving a view, an object, an integer ID and a flag.
 */
package com.quarador.android.widget;

import android.view.View;

public interface OnLListViewClickListener {
    void onLListViewClick(View v, Object obj, int id, boolean b);
}

/*
 * Callback that receives a selection's position, name and attached data object.
 */
package com.quarador.android.widget;

public interface OnLTabTitleViewSelectedListener {
    void onLTabTitleViewSelected(int position, String name, Object data);
}

/*
 * Callback receiving a tab index, its text and an attached object.
 */
package com.quarador.android.widget;

public interface OnLTabTitleViewClickListener {
    void onLTabTitleViewClick(int index, String text, Object obj);
}

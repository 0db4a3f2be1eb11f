/*
 * Callback receiving a section string and that section's integer index.
 */
package com.quarador.android.widget;

public interface OnLIndexSideViewSelectChangeListener {
    void OnLIndexSideViewSelectChange(String mSection, int mSectionIndex);
}

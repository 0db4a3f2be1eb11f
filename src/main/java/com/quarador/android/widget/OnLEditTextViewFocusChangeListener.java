/*
 * Single-method callback receiving a view and a boolean focus state.
 */
package com.quarador.android.widget;

import android.view.View;

public interface OnLEditTextViewFocusChangeListener {
    void onLEditTextViewFocusChange(View v, boolean b);
}

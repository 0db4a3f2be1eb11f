/*
 * Single-method callback whose only argument is the clicked view.
 */
package com.quarador.android.widget;

import android.view.View;

public interface OnLRadioGroupClickListener {
    void onLRadioGroupClick(View v);
}

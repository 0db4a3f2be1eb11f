/*
 * Single-method callback receiving a view and an integer radio identifier.
 */
package com.quarador.android.widget;

import android.view.View;

public interface OnLRadioClickListener {
    void onLRadioClick(View v, int radioID);
}

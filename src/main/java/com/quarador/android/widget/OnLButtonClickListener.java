/*
 * Single-method callback receiving a view and an integer button identifier.
 */
package com.quarador.android.widget;

import android.view.View;

public interface OnLButtonClickListener {
    void onLButtonClick(View v, int btnID);
}

/*
 * Single-method callback receiving a view and an integer box identifier.
 */
package com.quarador.android.widget;

import android.view.View;

public interface OnLCheckBoxClickListener {
    void onLCheckBoxClick(View v, int boxID);
}

/*
 * Callback that TPtabView hands each menu button click to, with the button, its value and its
 * event value.
 */
package com.quarador.android.template.tptabview;

import com.quarador.android.widget.checkmenu.LImgCheckButton;

public interface OnTPtabViewMenuClickListener {
	public void OnTPtabMenuClickListener(LImgCheckButton imgCheckBtn, String value, int evnetvalue);
}

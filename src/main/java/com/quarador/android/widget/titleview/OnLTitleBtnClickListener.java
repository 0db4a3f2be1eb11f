package com.quarador.android.widget.titleview;

import android.view.View;

/**
 * Click on one of LTitleView's buttons, with the button's event value.
 */
public interface OnLTitleBtnClickListener {
	/**
	 * eventValue tells the buttons apart, so one listener can serve all of them.
	 */
	void OnLTitleBtnClick(View v, int eventValue);
}

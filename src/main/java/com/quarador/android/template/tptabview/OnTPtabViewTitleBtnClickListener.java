/*
 * Callback that TPtabView hands each title bar button click to, with the clicked view and its
 * event value.
 */
package com.quarador.android.template.tptabview;

import android.view.View;

/**
 * Title View 按钮单击事件
 **/
public interface OnTPtabViewTitleBtnClickListener {
	public void OnTPtabTitleBtnClickListener(View v,int eventValue);
}

/*
 * Callback for a switch button click, passing the view and its on state.
 */
package com.quarador.bbt.phone.plugins.setting;

import android.view.View;

// 开关按钮点击回调
public interface switchBtnOnClickListener { 
     public void onSwitchBtnClick(View v, boolean on); 
     
}

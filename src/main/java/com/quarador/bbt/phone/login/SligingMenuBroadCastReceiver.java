/*
 * Turns every broadcast it receives into an empty message with code 100 on the handler given at
 * construction, so the work runs on that handler's thread.
 */
package com.quarador.bbt.phone.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * <p>Description:广播接收</p>
 *
 */
public class SligingMenuBroadCastReceiver extends BroadcastReceiver {
	private Handler handler;
	public SligingMenuBroadCastReceiver(Handler handler){
		this.handler = handler;
	}
	/**
	 * 收到广播后向 handler 发送消息 100
	 */
	@Override
    public void onReceive(Context context, Intent intent) {
		// With a null handler, broadcasts are dropped without effect.
		if(handler != null){
			handler.sendEmptyMessage(100);
		}
	}
}

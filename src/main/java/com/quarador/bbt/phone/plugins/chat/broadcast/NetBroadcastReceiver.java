package com.quarador.bbt.phone.plugins.chat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Tells MainActivity's handler (message 1000) that connectivity changed.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	private Handler netHandler = null;

	public void setNetHandler(Handler handler) {
		this.netHandler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// When no handler is set, the change is lost. The message carries no connectivity detail.
		if (netHandler != null) {
			netHandler.sendEmptyMessage(1000);
		}
	}
}

package com.quarador.bbt.phone.plugins.chat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Receives the chat window's send broadcast (extras "jid", "body") and hands it to MainActivity's
 * handler as message 100.
 */
public class ChatBroadCastReceiver extends BroadcastReceiver {

	private Handler handler = null;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// When no handler is set, the broadcast is dropped.
		if (handler != null) {
			Message msg = handler.obtainMessage(100);
			Bundle bundle = new Bundle();
			// Missing extras are stored as null in the bundle. The handler reads them through
			// getData, not obj.
			bundle.putString("jid", intent.getStringExtra("jid"));
			bundle.putString("body", intent.getStringExtra("body"));
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
}

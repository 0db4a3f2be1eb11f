/*
 * Forwards all extras of a received broadcast to the constructor's Handler, as the message's data
 * Bundle under message 100; nothing is sent when the handler or intent is null.
 */
package com.quarador.bbt.phone.plugins.tbsy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class TBSYPhotoBroadCasetReceiver extends BroadcastReceiver {

    private Handler handler ;

    public TBSYPhotoBroadCasetReceiver(Handler handler){
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (handler != null) {

            if (intent != null) {

                // Null when the intent carries no extras.
                Bundle bundle = intent.getExtras();

                Message msg = new Message();
                msg.setData(bundle);
                msg.what = 100;
                handler.sendMessage(msg);

            }
        }
    }
}

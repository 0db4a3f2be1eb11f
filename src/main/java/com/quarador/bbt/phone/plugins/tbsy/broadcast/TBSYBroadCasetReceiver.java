/*
 * Forwards the scan result string from a received broadcast's "SCAN_RESULT" extra to the
 * constructor's Handler as message 1000; nothing is sent when the handler or intent is null.
 */
package com.quarador.bbt.phone.plugins.tbsy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class TBSYBroadCasetReceiver extends BroadcastReceiver {

    private Handler handler ;

    public TBSYBroadCasetReceiver (Handler handler){
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (handler != null) {

            if (intent != null) {

                Log.e("test","================>");

                // When the extra is absent this is null, and the message is still sent with a null
                // obj.
                String content = intent.getStringExtra("SCAN_RESULT");

                Message msg = new Message();
                msg.obj = content;
                msg.what = 1000;

                handler.sendMessage(msg);

            }
        }
    }
}

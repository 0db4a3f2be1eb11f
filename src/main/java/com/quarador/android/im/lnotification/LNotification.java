/*
 * Shows a message notification whose content comes from a custom RemoteViews layout. The
 * constructor prepares one Notification with a ticker text, an icon, a click PendingIntent,
 * default lights and auto-cancel. setShowSound and setShowShake can add sound and vibration. Each
 * updateNotification call writes a name, a body and the current time into the layout and posts the
 * notification under a fixed id, so each new message replaces the one before.
 */
package com.quarador.android.im.lnotification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.quarador.android.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class LNotification
{
	private String name;
	private String body;
	private int notificationId=123321;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * that thread must have a Looper, and posted updates run on it.
	 */
	private Handler handler=new Handler();
	private RemoteViews remoteViews;
	private Intent intent;
	private PendingIntent pendingIntent;
	private Notification notification;
	private NotificationManager notificationManager;
	
	public LNotification(Context context)
	{
		notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification=new Notification();
		intent=new Intent();
		intent.setAction("");
		// FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before this one is
		// created.
		pendingIntent=PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		remoteViews=new RemoteViews(context.getPackageName(), R.layout.lnotifiction);
		if(notification!=null)
		{
			//大小、滚动消息得内容
			notification.tickerText="新消息";
			//小图标
			notification.icon=R.drawable.ic_launcher;
		    notification.contentView = remoteViews;
		    //点击时的Intent
			notification.contentIntent=pendingIntent;
			//Notification.DEFAULT_LIGHTS应用默认闪光灯效果，其他效果需要闪光灯权限
			//Notification.DEFAULT_SOUND收到消息播放消息提示音
			//Notification.DEFAULT_VIBRATE收到信息启动默认振动器效果，振动器权限如果没有，则加载硬件消息效果
			notification.defaults|=Notification.DEFAULT_LIGHTS;
			//标称此消息一旦点击就会自动消除
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		}
	}
	
	public void setShowSound(boolean isShowSound)
	{
		if(isShowSound){
			// Flags are only OR-ed in, so passing false leaves an earlier true in place; the
			// change applies at the next notify.
			notification.defaults|=Notification.DEFAULT_SOUND;
		}
	}
	
	public void setShowShake(boolean isShowShake)
	{
		if(isShowShake){
			notification.defaults|=Notification.DEFAULT_VIBRATE;
		}
	}
	
	public void updateNotification(String name,String body)
	{
		this.name=name;
		this.body=body;
		// run reads the fields when it executes, not when it is posted, so if two updates are
		// queued before either runs, both show the later name and body.
		handler.post(new Runnable() {
			@Override
			public void run() 
			{
				if(remoteViews!=null)
				{
					remoteViews.setTextViewText(R.id.notifiction_name, LNotification.this.name);
					remoteViews.setTextViewText(R.id.notifiction_content, LNotification.this.body);
					remoteViews.setTextViewText(R.id.notifiction_time, getCurrentTime());
				}
				if(notificationManager!=null)
				{
					// The fixed id makes each notify replace the shown notification instead of
					// adding another.
					notificationManager.notify(notificationId, notification);
				}
			}
		});
	}
	@SuppressLint("SimpleDateFormat")
	public String getCurrentTime()
    {  
        @SuppressWarnings("deprecation")
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");  
        Date date = new Date(System.currentTimeMillis());  
        String nowStr = simpleDateFormat.format(date);
        return  nowStr;  
    }
}

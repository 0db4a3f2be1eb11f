/*
 * Relays Smack connection events to remote status callbacks and drives automatic reconnection.
 * Each event opens a broadcast on the registered callback list, notifies every callback and closes
 * the broadcast, also when a callback throws. An error close clears the done flag and notifies
 * callbacks. Then, unless the stream error is a conflict, it starts a daemon thread that counts
 * down with reconnectingIn and calls the manager's connect, login and runTask, repeating until
 * reconnection is no longer allowed. A normal close sets done, which stops that thread at its next
 * check.
 */
package com.quarador.android.im.xmpp.packet;

import android.os.RemoteCallbackList;
import android.util.Log;

import com.quarador.android.im.aidl.connStatusListenter;
import com.quarador.android.im.xmpp.LogUtil;
import com.quarador.android.im.xmpp.XmppManager;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

public class PersistentConnectionListener implements ConnectionListener
{

	private static final String LOGTAG = LogUtil.makeLogTag(PersistentConnectionListener.class);
	private RemoteCallbackList<connStatusListenter> connStatusListenter = null;
	/**
	 * Set by a normal close and cleared by an error close; while it is true, isReconnectionAllowed
	 * returns false and any reconnect loop ends.
	 */
	private boolean done = false;

	private final XmppManager xmppManager;
	
	public PersistentConnectionListener(XmppManager xmppManager)
	{
		this.xmppManager = xmppManager;
	}

	public void setConnStatusListenter(RemoteCallbackList<connStatusListenter> listenter)
	{
		this.connStatusListenter = listenter;
	}
	
	public void reconnectionSuccessful()
	{
		Log.d(LOGTAG, "reconnectionSuccessful start...");
		if (connStatusListenter != null)
		{
			try
			{
				int count = connStatusListenter.beginBroadcast();
				for (int i = 0; i < count; i++)
				{
					connStatusListenter.getBroadcastItem(i).reConnectionSuccessful();
				}
				connStatusListenter.finishBroadcast();
			}
			catch (Exception e)
			{
				connStatusListenter.finishBroadcast();
			}
		}
	}

	public void reconnectionFailed(Exception e)
	{
		Log.d(LOGTAG, "reconnectionFailed start...");
		if (connStatusListenter != null)
		{
			try
			{
				int count = connStatusListenter.beginBroadcast();
				for (int i = 0; i < count; i++)
				{
					connStatusListenter.getBroadcastItem(i).reConnectionFailed();
				}
				connStatusListenter.finishBroadcast();
			}
			catch (Exception e1)
			{
				connStatusListenter.finishBroadcast();
			}
		}
	}

	public void reconnectingIn(int seconds)
	{
		Log.d(LOGTAG, "reconnectingIn start...");
		if (connStatusListenter != null)
		{
			try
			{
				int count = connStatusListenter.beginBroadcast();
				for (int i = 0; i < count; i++)
				{
					connStatusListenter.getBroadcastItem(i).reConnectingIn(seconds);
				}
				connStatusListenter.finishBroadcast();
			}
			catch (Exception e)
			{
				connStatusListenter.finishBroadcast();
			}
		}
	}

	public void connectionClosedOnError(Exception e)
	{
		Log.d(LOGTAG, "reConnection Thread start...");

		try
		{
			// Cleared first so that an error after an earlier normal close can still lead to a
			// reconnect.
			this.done = false;
			if (e instanceof XMPPException)
			{
				XMPPException xmppEx = (XMPPException) e;
				StreamError error = xmppEx.getStreamError();
				// A conflict stream error returns here, before callbacks are told and before any
				// reconnect starts.
				if ((error != null) && ("conflict".equals(error.getCode())))
				{
					return;
				}
			}

			if (connStatusListenter != null)
			{
				try
				{
					int count = connStatusListenter.beginBroadcast();
					for (int i = 0; i < count; i++)
					{
						connStatusListenter.getBroadcastItem(i).connectionClosedOnError();
					}
					connStatusListenter.finishBroadcast();
				}
				catch (Exception e1)
				{
					connStatusListenter.finishBroadcast();
				}
			}

			if (isReconnectionAllowed())
			{
				reconnect();
			}
		}
		catch (Exception e1)
		{
			
		}
	}

	public void connectionClosed()
	{
		Log.d(LOGTAG, "connectionClosed Thread start...");
		done = true;

		if (connStatusListenter != null)
		{
			try
			{
				int count = connStatusListenter.beginBroadcast();
				for (int i = 0; i < count; i++)
				{
					connStatusListenter.getBroadcastItem(i).connectionClosed();
				}
				connStatusListenter.finishBroadcast();
			}
			catch (Exception e)
			{
				connStatusListenter.finishBroadcast();
			}
		}
	}

	/**
	 * True only while the manager and its connection exist, no normal close has happened and the
	 * connection is down; a successful reconnect turns it false, which ends both of the thread's
	 * loops.
	 */
	private boolean isReconnectionAllowed() 
	{
		{
			return (this.xmppManager != null) && (this.xmppManager.getConnection() != null) && 
					(!(this.done)) && 
					(!(this.xmppManager.getConnection().isConnected()));
		}
	}

	protected void reconnect()
	{
		if (isReconnectionAllowed())
		{
			Thread reconnectionThread = new Thread()
			{
				private int attempts = 0;
				
				// Delay in seconds chosen from attempts: 0 to 7 gives 10, 8 to 13 gives 60, and
				// above 13 gives 300.
				private int timeDelay() 
				{
					if (this.attempts > 13) 
					{
						return 5 * 60;
					}
					if (this.attempts > 7)
					{
						return 60;
					}
					return 10;
				}
				
				public void run() 
				{
					while (PersistentConnectionListener.this.isReconnectionAllowed()) {
						int remainingSeconds = timeDelay();
						
						// Waits one second at a time, so a close or a restored connection stops
						// the wait within about a second; a 10-second delay reports
						// reconnectingIn(9) down to reconnectingIn(0).
						while ((PersistentConnectionListener.this.isReconnectionAllowed()) && (remainingSeconds > 0)) {
							try {
								Thread.sleep(1000);
								--remainingSeconds;
								PersistentConnectionListener.this.reconnectingIn(remainingSeconds);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
								// An interrupted sleep is reported as a failure and does not
								// decrement the count, so that second is waited again.
								PersistentConnectionListener.this.reconnectionFailed(e1);
							}
						}

						try {
							// Checked again because the countdown can end when the condition turns
							// false, not only when it reaches zero.
							if (PersistentConnectionListener.this.isReconnectionAllowed()) {
								PersistentConnectionListener.this.xmppManager.connect();
								PersistentConnectionListener.this.xmppManager.login();
								PersistentConnectionListener.this.xmppManager.runTask();
							}
						} catch (Exception e) {
							// A failed connect, login or task is reported, and the outer loop
							// starts another wait.
							PersistentConnectionListener.this.reconnectionFailed(e);
						} 
					}
				}
			};
			reconnectionThread.setName("Smack Reconnection Manager");
			// Marked as a daemon so this thread alone does not keep the process running.
			reconnectionThread.setDaemon(true);
			reconnectionThread.start();
		}
	}

}

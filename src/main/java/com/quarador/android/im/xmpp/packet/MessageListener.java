/*
 * Forwards incoming one-to-one chat messages to remote callbacks. A packet passes only if all of
 * these hold: it is a Message with a body; it is not groupchat, headline or error; it has no
 * conference invitation extension and no broadcast property; and its sender differs from the
 * server host. Each registered callback then gets the type name, the sender's bare address and the
 * body. The callback list is set after construction, and while it is null nothing is delivered.
 * Exceptions end the call silently.
 */
package com.quarador.android.im.xmpp.packet;

import android.os.RemoteCallbackList;

import com.quarador.android.im.aidl.messageListenter;
import com.quarador.android.im.xmpp.LogUtil;
import com.quarador.android.im.xmpp.XmppManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

public class MessageListener implements PacketListener
{
	private static final String		LOGTAG		= LogUtil.makeLogTag(MessageListener.class);
	private final XmppManager		xmppManager;
	private RemoteCallbackList<messageListenter> listenter = null;

	public MessageListener(XmppManager xmppManager)
	{
		this.xmppManager = xmppManager;
	}
	
	public void setMessageListenner(RemoteCallbackList<messageListenter> listenter)
	{
		this.listenter = listenter;
	}

	public void processPacket(Packet packet)
	{
		try
		{
			
			if (packet instanceof Message)
			{
				Message message = (Message) packet;
				if (message != null)
				{
					boolean group = false;
					
					if (message.getType() == Message.Type.groupchat)
					{
						group = true;
					}		
					
					// Conference invitations are dropped before the body and type checks.
					if (message.getExtension("x", "jabber:x:conference") != null)
						return;
					
					String msgBody = message.getBody();
					boolean broadcast = false;

					if (message.getProperty("broadcast") != null)
					{
						broadcast = true;
					}
					
					if (msgBody != null && !group && !broadcast && message.getType() != Message.Type.headline && message.getType() != Message.Type.error)
					{
						String from = packet.getFrom();
						String from_bare = StringUtils.parseBareAddress(from);
						
						// The full sender string is compared, not the bare address, so a message
						// is skipped only when its sender equals the host exactly, ignoring case.
						if (from != null && !this.xmppManager.getHost().equalsIgnoreCase(from) && listenter != null)
						{
							try
							{
								int count = listenter.beginBroadcast();
								for (int i = 0; i < count; i++)
								{
									messageListenter callback = listenter.getBroadcastItem(i);
									callback.onMessage(message.getType().name(),from_bare, msgBody);
								}
								listenter.finishBroadcast();
							}
							catch (Exception e)
							{
								// Closing the broadcast even when a callback throws keeps the list
								// usable for the next message, but callbacks after the failing one
								// miss this message.
								listenter.finishBroadcast();
							}
						}
					}
				}
			}
			
		}
		catch (Exception e)
		{
		}
	}
	
}

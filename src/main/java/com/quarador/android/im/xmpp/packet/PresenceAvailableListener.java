/*
 * Turns each incoming presence into a mode string and passes it, with the sender's full address,
 * to every registered remote status callback. An unavailable presence gives "unavailable".
 * Otherwise the presence mode, with null treated as available, maps to available, chat, phone,
 * away or dnd. Nothing is sent while no callback list is set, and exceptions are swallowed.
 */
package com.quarador.android.im.xmpp.packet;

import android.os.RemoteCallbackList;

import com.quarador.android.im.aidl.personStatusListenter;
import com.quarador.android.im.xmpp.LogUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public class PresenceAvailableListener implements PacketListener
{
	private static final String				LOGTAG		= LogUtil.makeLogTag(PresenceAvailableListener.class);
	private RemoteCallbackList<personStatusListenter> listenter = null;

	public void setPersonStatusListenner(RemoteCallbackList<personStatusListenter> listenter)
	{
		this.listenter = listenter;
	}

	public void processPacket(Packet packet)
	{

		try
		{
			if (listenter != null)
			{
				
				// A packet that is not a Presence throws ClassCastException here, and the catch
				// swallows it.
				Presence mPresence = (Presence) packet;
				
				if (mPresence != null)
				{
					String strPresenceOwner = mPresence.getFrom();
					Presence.Type type = mPresence.getType();
					String mode = "";
					if (type == Presence.Type.unavailable)
					{
						mode = "unavailable";
					}
					else
					{
						Presence.Mode presenceMode = mPresence.getMode();
						if (presenceMode == null)
							presenceMode = Presence.Mode.available;

						if (presenceMode.equals(Presence.Mode.available))
						{
							mode = "available";
						}
						else if (presenceMode.equals(Presence.Mode.chat))
						{
							mode = "chat";
						}
						else if (isOnPhone(mPresence))
						{
							mode = "phone";
						}
						else if (presenceMode.equals(Presence.Mode.away))
						{
							mode = "away";
						}
						else if (presenceMode.equals(Presence.Mode.dnd))
						{
							mode = "dnd";
						}
						else if (presenceMode.equals(Presence.Mode.xa))
						{
							mode = "away";
						}
					}

					int count = listenter.beginBroadcast();
					for (int i = 0; i < count; i++)
					{
						listenter.getBroadcastItem(i).onStatusChange(mode, strPresenceOwner);
					}
				}
				
			}
		}
		catch (Exception e)
		{

		}
		finally
		{
			// Closing in finally releases the broadcast even when a callback throws partway
			// through the loop.
			if (listenter != null)
				listenter.finishBroadcast();
		}
	}

	/**
	 * True only for away mode whose status contains status.on.phone; a null mode counts as
	 * available, so it gives false. For example, away with status "busy status.on.phone" gives
	 * true, while dnd with the same status gives false.
	 */
	public boolean isOnPhone(Presence presence)
	{
		Presence.Mode mode = presence.getMode();
		if (mode == null)
			mode = Presence.Mode.available;

		return ((presence.getStatus() != null) && 
				(presence.getStatus().contains("status.on.phone")) && 
				(mode.equals(Presence.Mode.away)));
	}
}

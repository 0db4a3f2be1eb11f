/*
 * Implements Smack's outgoing packet interception with a body that leaves each packet as it is.
 */
package com.quarador.android.im.xmpp.packet;

import org.jivesoftware.smack.PacketInterceptor;
import org.jivesoftware.smack.packet.Packet;

public class PresenceInterceptor implements PacketInterceptor
{
	public PresenceInterceptor()
	{
		
	}

	public void interceptPacket(Packet packetTemp)
	{
	}
}

/*
 * Hooks into Smack's outgoing packet interception with a body that leaves every packet untouched.
 */
package com.quarador.android.im.xmpp.packet;

import org.jivesoftware.smack.PacketInterceptor;
import org.jivesoftware.smack.packet.Packet;

public class MessageInterceptor implements PacketInterceptor
{
	public MessageInterceptor()
	{
	}

	public void interceptPacket(Packet packet)
	{
	}
}

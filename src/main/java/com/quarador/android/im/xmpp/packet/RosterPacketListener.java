/*
 * Accepts packets as a Smack listener; its handler does nothing with them.
 */
package com.quarador.android.im.xmpp.packet;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

public class RosterPacketListener implements PacketListener
{
	public void processPacket(Packet packet)
	{
	}
}

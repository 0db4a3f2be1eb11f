/*
 * Reacts to each newly created Smack connection by getting the persistent connection listener from
 * the XMPP manager. If the connection is already connected, the listener is registered on it;
 * otherwise the listener is removed from it. A null connection or a null listener ends the call
 * with no change.
 */
package com.quarador.android.im.xmpp.packet;

import com.quarador.android.im.xmpp.LogUtil;
import com.quarador.android.im.xmpp.XmppManager;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionCreationListener;

public class ConnCreationListener implements ConnectionCreationListener
{
	private static final String	LOGTAG	= LogUtil.makeLogTag(ConnCreationListener.class);
	private final XmppManager	xmppManager;

	public ConnCreationListener(XmppManager xmppManager)
	{
		this.xmppManager = xmppManager;
	}

	public void connectionCreated(Connection connection)
	{
		if (connection == null)
		{
			return;
		}
		PersistentConnectionListener connListenter = xmppManager.getConnectionListener();
		if (connListenter != null)
		{
			if (connection.isConnected())
			{
				connection.addConnectionListener(connListenter);
			}
			else
			{
				connection.removeConnectionListener(connListenter);
			}
		}
	}
}

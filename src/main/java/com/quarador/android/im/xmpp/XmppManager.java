package com.quarador.android.im.xmpp;

import android.os.RemoteCallbackList;
import android.util.Log;

import com.quarador.android.im.imService;
import com.quarador.android.im.aidl.connStatusListenter;
import com.quarador.android.im.aidl.group;
import com.quarador.android.im.aidl.messageListenter;
import com.quarador.android.im.aidl.personStatusListenter;
import com.quarador.android.im.xmpp.packet.ConnCreationListener;
import com.quarador.android.im.xmpp.packet.MessageListener;
import com.quarador.android.im.xmpp.packet.PersistentConnectionListener;
import com.quarador.android.im.xmpp.packet.PresenceAvailableListener;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.packet.VCard;

/**
 * Holds the XMPP connection of imService (Smack 3.2.1): connect, login, send, roster and avatars,
 * and reports the connection state to the registered callbacks.
 */
public class XmppManager
{
	private static final String LOGTAG = LogUtil.makeLogTag(XmppManager.class);

	private String domain;
	private String rootDir;
	private String host;
	private int port;
	private String serverName;
	private String username;
	private String password;
	private String resourceName;

	private XMPPConnection connection = null;
	private RemoteCallbackList<connStatusListenter> connStatusListeners = null;
	private final PersistentConnectionListener connectionListener;
	private final MessageListener messageListener;
	private final PresenceAvailableListener presenceListener;

	public XmppManager(imService service)
	{
		this.connectionListener = new PersistentConnectionListener(this);
		this.messageListener = new MessageListener(this);
		this.presenceListener = new PresenceAvailableListener();
	}

	/** Opens the connection unless one is open; the reconnect loop is PersistentConnectionListener's own. */
	public void connect()
	{
		// A connection object that has dropped is replaced by a new one, not reused.
		if (connection != null && connection.isConnected())
		{
			return;
		}
		ConnectionConfiguration config = new ConnectionConfiguration(host, port, serverName);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		// Off so Smack's own reconnect cannot run beside PersistentConnectionListener's loop.
		config.setReconnectionAllowed(false);
		XMPPConnection conn = new XMPPConnection(config);
		ConnCreationListener creationListener = new ConnCreationListener(this);
		// Registered only for this attempt and removed in finally, so later connections do not
		// reach it.
		Connection.addConnectionCreationListener(creationListener);
		try
		{
			// Set before connect(), so getConnection() returns it while creation listeners run and
			// also after a failed attempt.
			connection = conn;
			conn.connect();
			// Only packets arriving after this point reach these listeners.
			conn.addPacketListener(messageListener, new PacketTypeFilter(Message.class));
			conn.addPacketListener(presenceListener, new PacketTypeFilter(Presence.class));
			broadcast(0);
		}
		catch (Exception e)
		{
			// A failed connect is only logged; the callbacks hear nothing.
			Log.e(LOGTAG, "connect failed: " + e);
		}
		finally
		{
			Connection.removeConnectionCreationListener(creationListener);
		}
	}

	/** Logs in on the open connection (Smack sends the available presence and loads the roster). */
	public void login()
	{
		// Skipped when not connected or already logged in, so a second call does not log in again.
		if (connection == null || !connection.isConnected() || connection.isAuthenticated())
		{
			return;
		}
		try
		{
			connection.login(username, password, resourceName);
			broadcast(1);
		}
		catch (Exception e)
		{
			Log.e(LOGTAG, "login failed: " + e);
		}
	}

	public void disconnect()
	{
		if (connection != null && connection.isConnected())
		{
			// Read before disconnect(), which ends the authenticated state.
			boolean loggedIn = connection.isAuthenticated();
			connection.disconnect();
			if (loggedIn)
			{
				broadcast(2);
			}
		}
	}

	/** A dropped connection is let go, so the reconnect loop (which needs one) ends. */
	public void stopReconnectionThread()
	{
		// A live connection is kept; only one that has dropped is released.
		if (connection != null && !connection.isConnected())
		{
			connection = null;
		}
	}

	/** Runs after a reconnect's login: tells the callbacks the connection is back. */
	public void runTask()
	{
		if (connection != null && connection.isAuthenticated())
		{
			connectionListener.reconnectionSuccessful();
		}
	}

	public void sendPacket(Message.Type type, String msg, String users)
	{
		// Nothing is sent before login or with no recipients, and no error is reported.
		if (connection == null || !connection.isAuthenticated() || users == null)
		{
			return;
		}
		// One message per comma-separated name, trimmed: "lisi, wang@x" goes to lisi@<domain> and
		// to wang@x.
		for (String to : users.split(","))
		{
			Message message = new Message(toJid(to.trim()), type);
			message.setBody(msg);
			connection.sendPacket(message);
		}
	}

	public void sendMessage(String msg, String users)
	{
		sendPacket(Message.Type.chat, msg, users);
	}

	/** The roster as a group tree: one child group per roster group, unfiled entries in the root. */
	public group getGroup()
	{
		if (connection == null || !connection.isAuthenticated())
		{
			return null;
		}
		Roster roster = connection.getRoster();
		group root = new group(domain, "0");
		int order = 0;
		for (RosterGroup rg : roster.getGroups())
		{
			// Child order follows the roster's iteration, numbered "0", "1", ...
			group g = root.addChildGroup(rg.getName(), String.valueOf(order++));
			for (RosterEntry entry : rg.getEntries())
			{
				addUser(roster, g, entry);
			}
		}
		// Entries in no roster group go straight under the root, after all groups.
		for (RosterEntry entry : roster.getUnfiledEntries())
		{
			addUser(roster, root, entry);
		}
		return root;
	}

	private void addUser(Roster roster, group g, RosterEntry entry)
	{
		// Smack returns an unavailable presence for an unknown user rather than null.
		Presence presence = roster.getPresence(entry.getUser());
		String mode = "unavailable";
		if (presence.isAvailable())
		{
			// A null mode counts as plain "available"; otherwise the enum name is used, such as
			// "away" or "dnd".
			mode = presence.getMode() == null ? "available" : presence.getMode().name();
		}
		// Without a roster name the local part is shown: "lisi@host" becomes "lisi".
		String name = entry.getName() != null ? entry.getName() : entry.getUser().split("@")[0];
		// The order is the count before adding, so the first user gets "0".
		g.adduser(entry.getUser(), name, String.valueOf(g.getUser().size()), mode);
	}

	/** The avatar in the contact's vCard, or null. */
	public byte[] getHeadIcon(String jid)
	{
		if (connection == null || !connection.isAuthenticated() || jid == null)
		{
			return null;
		}
		try
		{
			VCard vCard = new VCard();
			// Waits for the server's reply; a timeout or a missing vCard returns null.
			vCard.load(connection, toJid(jid));
			return vCard.getAvatar();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** A bare user name gets the domain appended ("lisi" -> "lisi@domain"). */
	private String toJid(String user)
	{
		// With no domain set, names pass through unchanged.
		return user.indexOf('@') < 0 && domain != null ? user + "@" + domain : user;
	}

	/** 0 connectionSuccessful, 1 loginSuccessful, 2 logoutSuccessful. */
	private void broadcast(int event)
	{
		// Events sent before setConnStatusListenter is called are dropped.
		if (connStatusListeners == null)
		{
			return;
		}
		try
		{
			// beginBroadcast must be matched by finishBroadcast, hence the finally; a throwing
			// callback skips the ones after it.
			int count = connStatusListeners.beginBroadcast();
			for (int i = 0; i < count; i++)
			{
				connStatusListenter callback = connStatusListeners.getBroadcastItem(i);
				if (event == 0) callback.connectionSuccessful();
				else if (event == 1) callback.loginSuccessful();
				else callback.logoutSuccessful();
			}
		}
		catch (Exception e)
		{
			Log.e(LOGTAG, "callback failed: " + e);
		}
		finally
		{
			connStatusListeners.finishBroadcast();
		}
	}

	public PersistentConnectionListener getConnectionListener()
	{
		return connectionListener;
	}

	public String getHost()
	{
		return host;
	}

	public Connection getConnection()
	{
		return connection;
	}

	public void setDomain(String domain)
	{
		this.domain = domain;
	}

	public void setRootDir(String rootDir)
	{
		this.rootDir = rootDir;
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setResourceName(String resourceName)
	{
		this.resourceName = resourceName;
	}

	public void setConnStatusListenter(RemoteCallbackList<connStatusListenter> listenter)
	{
		this.connStatusListeners = listenter;
		// Shared with the connection listener, so reconnect events reach the same callbacks.
		connectionListener.setConnStatusListenter(listenter);
	}

	public void setPersonStatusListenter(RemoteCallbackList<personStatusListenter> listenter)
	{
		presenceListener.setPersonStatusListenner(listenter);
	}

	public void setMessageListenter(RemoteCallbackList<messageListenter> listenter)
	{
		messageListener.setMessageListenner(listenter);
	}
}

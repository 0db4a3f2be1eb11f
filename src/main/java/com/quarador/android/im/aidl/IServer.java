package com.quarador.android.im.aidl;

/**
 * Binder interface of imService: connection settings, login, sending, roster and avatars.
 * imService runs in the app's own process, so the binder is always local and asInterface hands
 * back the service's Stub itself.
 */
public interface IServer extends android.os.IInterface
{
	public static abstract class Stub extends android.os.Binder implements IServer
	{
		private static final java.lang.String DESCRIPTOR = "com.quarador.android.im.aidl.IServer";

		public Stub()
		{
			// Registers this object under DESCRIPTOR; asInterface can find it only through this
			// call.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IServer asInterface(android.os.IBinder obj)
		{
			// queryLocalInterface returns null for a remote binder or one registered under another
			// descriptor, so a non-null obj can still give null.
			return obj == null ? null : (IServer) obj.queryLocalInterface(DESCRIPTOR);
		}

		public android.os.IBinder asBinder()
		{
			// The Stub is its own binder.
			return this;
		}
	}
	public void setDomain(String domain) throws android.os.RemoteException;
	public void setRootDir(String dir) throws android.os.RemoteException;
	public void connect(String host, int port, String serverName) throws android.os.RemoteException;
	public void disconnect() throws android.os.RemoteException;
	public void login(String username, String pwd, String resource) throws android.os.RemoteException;
	public void logout() throws android.os.RemoteException;
	public void sendPacket(String msgType, String msgString, String users) throws android.os.RemoteException;
	public void sendMessage(String msg, String users) throws android.os.RemoteException;
	public void addConnStatusListenter(connStatusListenter listenter) throws android.os.RemoteException;
	public void removeConnStatusListenter(connStatusListenter listenter) throws android.os.RemoteException;
	public void addPersonStatusListenter(personStatusListenter listenter) throws android.os.RemoteException;
	public void removePersonStatusListenter(personStatusListenter listenter) throws android.os.RemoteException;
	public void addMessageListenter(messageListenter listenter) throws android.os.RemoteException;
	public void removeMessageListenter(messageListenter listenter) throws android.os.RemoteException;
	public group getGroup() throws android.os.RemoteException;
	public byte[] getHeadIcon(String jid) throws android.os.RemoteException;
}

package com.quarador.android.im.aidl;

/**
 * Binder callback for the XMPP connection state, sent by XmppManager and PersistentConnectionListener.
 * imService runs in the app's own process, so the binder is always local.
 */
public interface connStatusListenter extends android.os.IInterface
{
	public static abstract class Stub extends android.os.Binder implements connStatusListenter
	{
		private static final java.lang.String DESCRIPTOR = "com.quarador.android.im.aidl.connStatusListenter";

		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		public static connStatusListenter asInterface(android.os.IBinder obj)
		{
			// Null for a null binder, or for one not registered in this process under this
			// descriptor.
			return obj == null ? null : (connStatusListenter) obj.queryLocalInterface(DESCRIPTOR);
		}

		public android.os.IBinder asBinder()
		{
			return this;
		}
	}
	/**
	 * Sent after connect succeeds; a failed connect sends no callback.
	 */
	public void connectionSuccessful() throws android.os.RemoteException;
	public void reConnectionSuccessful() throws android.os.RemoteException;
	public void reConnectionFailed() throws android.os.RemoteException;
	public void reConnectingIn(int seconds) throws android.os.RemoteException;
	public void connectionClosedOnError() throws android.os.RemoteException;
	public void connectionClosed() throws android.os.RemoteException;
	/**
	 * Sent after each successful login.
	 */
	public void loginSuccessful() throws android.os.RemoteException;
	/**
	 * Sent only when a logged-in connection is disconnected; disconnecting before login sends
	 * nothing.
	 */
	public void logoutSuccessful() throws android.os.RemoteException;
}

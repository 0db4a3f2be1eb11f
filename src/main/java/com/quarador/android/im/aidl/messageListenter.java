package com.quarador.android.im.aidl;

/**
 * Binder callback for incoming chat messages (type, bare sender jid, body).
 * imService runs in the app's own process (no android:process in the manifest), so the binder is
 * always local and asInterface hands back the object itself.
 */
public interface messageListenter extends android.os.IInterface
{
	public static abstract class Stub extends android.os.Binder implements messageListenter
	{
		private static final java.lang.String DESCRIPTOR = "com.quarador.android.im.aidl.messageListenter";

		public Stub()
		{
			// Without this registration asInterface would return null for this object.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static messageListenter asInterface(android.os.IBinder obj)
		{
			// Casts whatever is registered under DESCRIPTOR; null when nothing is.
			return obj == null ? null : (messageListenter) obj.queryLocalInterface(DESCRIPTOR);
		}

		public android.os.IBinder asBinder()
		{
			return this;
		}
	}
	public void onMessage(java.lang.String type, java.lang.String jid, java.lang.String body) throws android.os.RemoteException;
}
